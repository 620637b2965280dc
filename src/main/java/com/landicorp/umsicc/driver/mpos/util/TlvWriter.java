package com.landicorp.umsicc.driver.mpos.util;

import java.io.IOException;
import java.io.OutputStream;

/** 1 字节标签、1 字节长度的 TLV 写入 */
public class TlvWriter {

	public static void write(byte tag, String value, OutputStream out) throws IOException {
		byte[] bytes = value == null ? new byte[0] : value.getBytes();
		out.write(tag);
		out.write(bytes.length);
		out.write(bytes);
	}

	public static void write(byte tag, int value, OutputStream out) throws IOException {
		out.write(tag);
		out.write(4);
		out.write(ByteUtils.toFourByteArray(value));
	}
}
