package com.landicorp.robert.comm.storage;

/**
 * PCM 采样与字节的转换，字节的十六进制表示
 */
public class ByteCodec {
	private static final char[] HEX = "0123456789ABCDEF".toCharArray();

	/** 16 位采样按小端转为字节 */
	public static byte[] toBytes(short[] samples) {
		byte[] out = new byte[samples.length * 2];
		for (int i = 0; i < samples.length; i++) {
			out[i * 2] = (byte) samples[i];
			out[i * 2 + 1] = (byte) (samples[i] >> 8);
		}
		return out;
	}

	public static String toHex(byte[] data, boolean spaced) {
		return toHexString(data, spaced);
	}

	public static String toHexString(byte[] data, boolean spaced) {
		if (data == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder(data.length * 3);
		for (byte b : data) {
			if (spaced && sb.length() > 0) {
				sb.append(' ');
			}
			sb.append(HEX[(b >> 4) & 0x0F]).append(HEX[b & 0x0F]);
		}
		return sb.toString();
	}
}
