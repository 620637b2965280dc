package com.newland.me.message.codec;

import com.newland.mtypex.codec.AbstractObjectCodec;

/**
 * GBK 文本
 */
public class StringCodec2 extends AbstractObjectCodec {

	@Override
	public Object decode(byte[] data, int offset, int len) throws Exception {
		return new String(data, offset, len, "GBK");
	}

	@Override
	public byte[] encode(Object obj) throws Exception {
		return ((String) obj).getBytes("GBK");
	}
}
