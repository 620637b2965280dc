package com.newland.me.message.codec;

import com.newland.mtype.module.common.pin.PinInputRespKey;

/**
 * 输密结束键: 00 确认, 01 取消, 02 退格, 03 超时
 */
public class RespKeyCodec extends EnumCodec {

	public RespKeyCodec() {
		super(PinInputRespKey.class, new byte[][] { { 0x00 }, { 0x01 }, { 0x02 }, { 0x03 } });
	}
}
