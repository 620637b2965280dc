package com.newland.me.message.codec;

import com.newland.mtype.module.common.swiper.SwipRespCode;

/**
 * 刷卡响应码: 00 成功, 01 失败
 */
public class RespCodeCodec extends EnumCodec {

	public RespCodeCodec() {
		super(SwipRespCode.class, new byte[][] { { 0x00 }, { 0x01 } });
	}
}
