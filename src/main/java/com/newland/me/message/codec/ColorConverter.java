package com.newland.me.message.codec;

import com.newland.mtype.module.common.lcd.Color;

/**
 * 颜色(RGB565)
 */
public class ColorConverter extends EnumCodec {

	public ColorConverter() {
		super(Color.class, new byte[][] { { 0x00, 0x00 }, { (byte) 0xFF, (byte) 0xFF }, { (byte) 0xF8, 0x00 }, { 0x07, (byte) 0xE0 }, { 0x00, 0x1F } });
	}
}
