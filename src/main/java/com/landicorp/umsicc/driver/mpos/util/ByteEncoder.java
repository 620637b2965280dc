package com.landicorp.umsicc.driver.mpos.util;

public class ByteEncoder {
	public static byte[] fromByte(byte b) {
		return new byte[]{b};
	}
}
