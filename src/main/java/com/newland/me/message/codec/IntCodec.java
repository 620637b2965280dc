package com.newland.me.message.codec;

import com.newland.mtype.util.ISOUtils;
import com.newland.mtypex.codec.AbstractObjectCodec;

/**
 * 大端整数, 编码取最少字节(至少1字节), 定长字段由报文编解码左补0
 */
public class IntCodec extends AbstractObjectCodec {

	@Override
	public Object decode(byte[] data, int offset, int len) throws Exception {
		return ISOUtils.bytesToInt(data, offset, len, true);
	}

	@Override
	public byte[] encode(Object obj) throws Exception {
		return ISOUtils.intToBytes(((Number) obj).intValue(), true);
	}
}
