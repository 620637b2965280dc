package com.newland.me.message.codec;

import com.newland.mtypex.codec.AbstractObjectCodec;

/**
 * 原样字节
 */
public class ByteArrayCodec extends AbstractObjectCodec {

	@Override
	public Object decode(byte[] data, int offset, int len) throws Exception {
		return java.util.Arrays.copyOfRange(data, offset, offset + len);
	}

	@Override
	public byte[] encode(Object obj) throws Exception {
		return (byte[]) obj;
	}
}
