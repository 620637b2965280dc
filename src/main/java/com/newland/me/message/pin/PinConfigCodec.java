package com.newland.me.message.pin;

import com.newland.me.message.codec.EnumCodec;
import com.newland.mtype.module.common.pin.PinManageType;

/**
 * 输密参数的编码
 */
public class PinConfigCodec {

	/**
	 * 密钥管理方式: 00 固定密钥, 01 MK/SK, 02 DUKPT
	 */
	public static class PinManageTypeCodec extends EnumCodec {
		public PinManageTypeCodec() {
			super(PinManageType.class, new byte[][] { { 0x00 }, { 0x01 }, { 0x02 } });
		}
	}
}
