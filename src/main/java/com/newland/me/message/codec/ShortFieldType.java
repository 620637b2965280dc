package com.newland.me.message.codec;

import com.newland.mtype.util.ISOUtils;
import com.newland.mtypex.codec.AbstractObjectCodec;

/**
 * 2字节大端整数
 */
public class ShortFieldType extends AbstractObjectCodec {

	@Override
	public Object decode(byte[] data, int offset, int len) throws Exception {
		return ISOUtils.bytesToInt(data, offset, len, true);
	}

	@Override
	public byte[] encode(Object obj) throws Exception {
		return ISOUtils.intToBytes(((Number) obj).intValue(), 2, true);
	}
}
