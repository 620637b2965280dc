package com.newland.me.message.codec;

import com.newland.mtype.util.ISOUtils;
import com.newland.mtypex.codec.AbstractObjectCodec;

import java.util.Arrays;

/**
 * 枚举: 第 i 个常量对应码表第 i 项; 码表为空或不够长时以序号的单字节表示
 */
public class EnumCodec extends AbstractObjectCodec {

	private final Class<? extends Enum<?>> enumClass;

	private final byte[][] codes;

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public EnumCodec(Class enumClass, byte[][] codes) {
		this.enumClass = enumClass;
		this.codes = codes;
	}

	@Override
	public Object decode(byte[] data, int offset, int len) throws Exception {
		byte[] v = Arrays.copyOfRange(data, offset, offset + len);
		Enum<?>[] values = enumClass.getEnumConstants();
		for (int i = 0; i < codes.length && i < values.length; i++) {
			if (Arrays.equals(codes[i], v)) {
				return values[i];
			}
		}
		int ordinal = ISOUtils.bytesToInt(v, 0, v.length, true);
		if (ordinal < values.length && ordinal >= codes.length) {
			return values[ordinal];
		}
		throw new IllegalArgumentException("unknown " + enumClass.getSimpleName() + " code:" + ISOUtils.hexString(v));
	}

	@Override
	public byte[] encode(Object obj) throws Exception {
		int ordinal = ((Enum<?>) obj).ordinal();
		return ordinal < codes.length ? codes[ordinal] : new byte[] { (byte) ordinal };
	}
}
