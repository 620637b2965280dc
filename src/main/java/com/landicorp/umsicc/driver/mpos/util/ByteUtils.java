package com.landicorp.umsicc.driver.mpos.util;

import java.io.UnsupportedEncodingException;

public class ByteUtils {
	private static final char[] HEX = "0123456789ABCDEF".toCharArray();

	public static int toInt(byte high, byte low) {
		return ((high & 0xFF) << 8) | (low & 0xFF);
	}

	public static int toInt(byte[] data) {
		return toInt(data, 0, data.length);
	}

	public static int toInt(byte[] data, int offset) {
		return toInt(data, offset, 2);
	}

	public static int toInt(byte[] data, int offset, int length) {
		int value = 0;
		for (int i = offset; i < offset + length && i < data.length; i++) {
			value = (value << 8) | (data[i] & 0xFF);
		}
		return value;
	}

	public static String toHexString(byte[] data) {
		return data == null ? null : toHexString(data, 0, data.length);
	}

	public static String toHexString(byte[] data, int offset, int length) {
		StringBuilder sb = new StringBuilder(length * 2);
		for (int i = offset; i < offset + length; i++) {
			sb.append(HEX[(data[i] >> 4) & 0x0F]).append(HEX[data[i] & 0x0F]);
		}
		return sb.toString();
	}

	public static String byteArray2HexString(byte[] data) {
		return toHexString(data);
	}

	public static String toString(byte[] data) {
		if (data == null) {
			return "null";
		}
		StringBuilder sb = new StringBuilder(data.length * 3);
		for (byte b : data) {
			sb.append(HEX[(b >> 4) & 0x0F]).append(HEX[b & 0x0F]).append(' ');
		}
		return sb.toString().trim();
	}

	public static byte[] toByteArray(String hex) {
		if (hex == null || hex.length() % 2 != 0 || !isHexString(hex)) {
			return null;
		}
		byte[] out = new byte[hex.length() / 2];
		for (int i = 0; i < out.length; i++) {
			out[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
		}
		return out;
	}

	public static byte[] toTwoByteArray(int value) {
		return new byte[]{(byte) (value >> 8), (byte) value};
	}

	public static byte[] toFourByteArray(int value) {
		return new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
	}

	/** 金额（分）转 6 字节 BCD，即 12 位数字 */
	public static byte[] toBCDAmountBytes(int amount) {
		return toBCDDataBytes(String.format("%012d", amount));
	}

	/** 数字串转 BCD，奇数位时左补 0 */
	public static byte[] toBCDDataBytes(String digits) {
		if (digits.length() % 2 != 0) {
			digits = "0" + digits;
		}
		byte[] out = new byte[digits.length() / 2];
		for (int i = 0; i < out.length; i++) {
			out[i] = (byte) ((Character.digit(digits.charAt(i * 2), 16) << 4) | Character.digit(digits.charAt(i * 2 + 1), 16));
		}
		return out;
	}

	public static String toBCDString(byte[] data) {
		return toHexString(data);
	}

	public static byte[] getBytes(String text) {
		try {
			return text.getBytes("GBK");
		} catch (UnsupportedEncodingException e) {
			return text.getBytes();
		}
	}

	public static String getStr(byte[] data) throws UnsupportedEncodingException {
		return new String(data, "GBK");
	}

	public static boolean isNumString(String text) {
		return text != null && text.length() > 0 && text.matches("[0-9]+");
	}

	public static boolean isHexString(String text) {
		return text != null && text.matches("[0-9a-fA-F]*");
	}
}
