package com.newland.me.message.codec;

import com.newland.mtype.util.ISOUtils;
import com.newland.mtypex.codec.AbstractObjectCodec;

/**
 * 字节的十六进制串
 */
public class StringCodec extends AbstractObjectCodec {

	@Override
	public Object decode(byte[] data, int offset, int len) throws Exception {
		return ISOUtils.hexString(java.util.Arrays.copyOfRange(data, offset, offset + len));
	}

	@Override
	public byte[] encode(Object obj) throws Exception {
		return ISOUtils.hex2byte((String) obj);
	}
}
