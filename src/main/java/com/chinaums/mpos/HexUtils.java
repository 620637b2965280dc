package com.chinaums.mpos;

/**
 * 十六进制与字节工具
 */
public class HexUtils {

	/**
	 * 十六进制串（可含空格，如"e1 04 00"）转字节
	 */
	public static byte[] hexToBytes(String hex) {
		String s = hex.replace(" ", "");
		byte[] result = new byte[s.length() / 2];
		for (int i = 0; i < result.length; i++) {
			result[i] = (byte) Integer.parseInt(s.substring(i * 2, i * 2 + 2), 16);
		}
		return result;
	}

	/**
	 * 字节转十六进制串
	 */
	public static String toHex(byte[] data) {
		return toHex(data, 0, data.length - 1);
	}

	/**
	 * 下标from到to（含）的字节转十六进制串
	 */
	public static String toHex(byte[] data, int from, int to) {
		StringBuilder sb = new StringBuilder();
		for (int i = from; i <= to; i++) {
			sb.append(String.format("%02x", data[i] & 0xFF));
		}
		return sb.toString();
	}

	/**
	 * 取下标from到to（含）的字节
	 */
	public static byte[] subBytes(byte[] data, int from, int to) {
		byte[] result = new byte[to - from + 1];
		System.arraycopy(data, from, result, 0, result.length);
		return result;
	}

	/**
	 * 下标from到to（含）的字节转大写十六进制串
	 */
	public static String toUpperHex(byte[] data, int from, int to) {
		return toHex(data, from, to).toUpperCase();
	}
}
