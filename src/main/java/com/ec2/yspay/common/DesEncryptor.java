/*
 * Encrypts a string with triple DES in CBC mode with PKCS7 padding and returns uppercase hex. The
 * key string is fitted to 24 bytes, the IV comes from DigitParser, and each ciphertext byte
 * becomes two hex characters.
 */
package com.ec2.yspay.common;

import java.util.ArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class DesEncryptor {

	public static class DigitParser {

		private static char[] emptyChars = {};

		/**
		 * Each character is parsed as its own decimal byte, e.g. "123" gives {1, 2, 3}; a
		 * non-digit character throws NumberFormatException.
		 */
		public static byte[] parseDigits(String keyStr) {
			ArrayList<Byte> keyValue = new ArrayList<Byte>();
			for (int i = 0; i < keyStr.length(); i++) {
				keyValue.add(new Byte(Byte.parseByte(String
						.valueOf(keyStr.charAt(i)))));
			}
			byte[] keyBytes = new byte[keyValue.size()];
			for (int i = 0; i < keyBytes.length; i++) {
				keyBytes[i] = keyValue.get(i);
			}
			return keyBytes;
		}
	}

	/**
	 * 加密。传入密钥KEY，需明文字符串；返回加密字符串
	 * 
	 * @param password
	 *            需加密字符串
	 * @param key
	 *            加密密钥
	 */
	public String encrypt(String password, String key) throws Exception {
		byte[] bIV = DigitParser.parseDigits("");// 向量
		IvParameterSpec iv = new IvParameterSpec(bIV);
		String CIPHER_ALGORITHM = "DESede/CBC/PKCS7Padding";

		SecretKeySpec k = new SecretKeySpec(toKeyBytes(key), CIPHER_ALGORITHM);
		Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
		cipher.init(Cipher.ENCRYPT_MODE, k, iv);
		byte[] encryptedPlainByte = cipher.doFinal(password.getBytes("utf-8"));
		return toHexString(encryptedPlainByte);
	}

	private String toHexString(byte[] digestByte) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < digestByte.length; i++) {
			// 将整数转化为十六进制数
			String shaHex = Integer.toHexString(digestByte[i] & 0xFF);
			if (shaHex.length() == 1)
				sb.append("0");
			sb.append(shaHex.toUpperCase());
		}
		return sb.toString();
	}

	/**
	 * Copies the UTF-8 key into a 24-byte array: a 3-byte key leaves the last 21 bytes zero, and a
	 * key longer than 24 bytes is cut at 24.
	 */
	private byte[] toKeyBytes(String strKey) throws Exception {
		byte[] temp = strKey.getBytes("utf-8");
		byte[] rval = new byte[24];
		if (rval.length > temp.length) {
			System.arraycopy(temp, 0, rval, 0, temp.length);
		} else {
			System.arraycopy(temp, 0, rval, 0, rval.length);
		}
		return rval;
	}
}
