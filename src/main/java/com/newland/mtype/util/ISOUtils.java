package com.newland.mtype.util;

import com.newland.mtype.tlv.TLVPackage;
import com.newland.mtypex.data.emv.packager.EmvPackager;
import com.newland.mtypex.data.emv.packager.TlvEmvPackager;

/**
 * 十六进制, BCD, 整数与字节数组的转换
 */
public class ISOUtils {

	public static String hexString(byte[] b) {
		StringBuilder sb = new StringBuilder(b.length * 2);
		for (byte x : b) {
			sb.append(Character.toUpperCase(Character.forDigit((x >> 4) & 0x0F, 16)));
			sb.append(Character.toUpperCase(Character.forDigit(x & 0x0F, 16)));
		}
		return sb.toString();
	}

	public static byte[] hex2byte(String s) {
		if (s.length() % 2 != 0) {
			s = "0" + s;
		}
		byte[] d = new byte[s.length() / 2];
		for (int i = 0; i < d.length; i++) {
			d[i] = (byte) Integer.parseInt(s.substring(i * 2, i * 2 + 2), 16);
		}
		return d;
	}

	/**
	 * 数字串转BCD, 奇数位时 padLeft 为 true 左补0, 否则右补0
	 */
	public static byte[] str2bcd(String s, boolean padLeft) {
		int len = s.length();
		byte[] d = new byte[(len + 1) >> 1];
		int start = ((len & 1) == 1 && padLeft) ? 1 : 0;
		for (int i = start; i < len + start; i++) {
			d[i >> 1] |= Character.digit(s.charAt(i - start), 16) << ((i & 1) == 1 ? 0 : 4);
		}
		return d;
	}

	/**
	 * BCD转数字串, len为数字位数
	 */
	public static String bcd2str(byte[] b, int offset, int len, boolean padLeft) {
		StringBuilder d = new StringBuilder(len);
		int start = ((len & 1) == 1 && padLeft) ? 1 : 0;
		for (int i = start; i < len + start; i++) {
			int shift = (i & 1) == 1 ? 0 : 4;
			d.append(Character.toUpperCase(Character.forDigit((b[offset + (i >> 1)] >> shift) & 0x0F, 16)));
		}
		return d.toString();
	}

	public static int bcdToInt(byte[] b, int offset, int len, boolean padLeft) {
		return Integer.parseInt(bcd2str(b, offset, len, padLeft));
	}

	public static byte[] intToBCD(int value, int len, boolean padLeft) {
		return str2bcd(padleft(String.valueOf(value), len, '0'), padLeft);
	}

	public static int bytesToInt(byte[] b, int offset, int len, boolean bigEndian) {
		int v = 0;
		for (int i = 0; i < len; i++) {
			int x = b[offset + (bigEndian ? i : len - 1 - i)] & 0xFF;
			v = (v << 8) | x;
		}
		return v;
	}

	/**
	 * 取整数的最少字节表示(用于TLV标签)
	 */
	public static byte[] intToBytes(int value, boolean bigEndian) {
		int len = 1;
		while (len < 4 && (value >>> (len * 8)) != 0) {
			len++;
		}
		return intToBytes(value, len, bigEndian);
	}

	public static byte[] intToBytes(int value, int len, boolean bigEndian) {
		byte[] d = new byte[len];
		for (int i = 0; i < len; i++) {
			d[bigEndian ? len - 1 - i : i] = (byte) (value >>> (i * 8));
		}
		return d;
	}

	public static byte[] packIntToBytes(int value, int len, boolean bigEndian) {
		return intToBytes(value, len, bigEndian);
	}

	public static byte[] concat(byte[] a, byte[] b) {
		byte[] d = new byte[a.length + b.length];
		System.arraycopy(a, 0, d, 0, a.length);
		System.arraycopy(b, 0, d, a.length, b.length);
		return d;
	}

	public static String padleft(String s, int len, char c) {
		StringBuilder sb = new StringBuilder();
		for (int i = s.length(); i < len; i++) {
			sb.append(c);
		}
		return sb.append(s).toString();
	}

	public static TLVPackage newTlvPackage() {
		return new TLVPackage();
	}

	public static EmvPackager newEmvPackager() {
		return new TlvEmvPackager();
	}
}
