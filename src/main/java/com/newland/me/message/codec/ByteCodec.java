package com.newland.me.message.codec;

import com.newland.mtypex.codec.AbstractObjectCodec;

/**
 * 单字节
 */
public class ByteCodec extends AbstractObjectCodec {

	@Override
	public Object decode(byte[] data, int offset, int len) throws Exception {
		return data[offset];
	}

	@Override
	public byte[] encode(Object obj) throws Exception {
		return new byte[] { (Byte) obj };
	}
}
