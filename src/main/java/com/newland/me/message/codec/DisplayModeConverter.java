package com.newland.me.message.codec;

import com.newland.mtype.module.common.lcd.DispType;

/**
 * 显示模式: 00 正常, 01 反显
 */
public class DisplayModeConverter extends EnumCodec {

	public DisplayModeConverter() {
		super(DispType.class, new byte[][] { { 0x00 }, { 0x01 } });
	}
}
