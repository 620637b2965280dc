// Stand-in for com.chinaums.mpos.net.MposLib, the native (JNI) crypto library of the ChinaUMS mPOS SDK.
// Same static signatures, real crypto through javax.crypto:
//   genWKey/genMKey(ranCode): first 16 bytes of SHA-256(UTF-8 of ranCode + "W" / ranCode + "M"), an AES-128 key
//   encrypt/decrypt(data, key): AES/CBC/PKCS5Padding, IV of 16 zero bytes
//   mac(data, key): HmacSHA256 of data under key, first 8 bytes
//   rsa_encrypt(data, n, e, len): RSA/ECB/PKCS1Padding under the public key (n, e as hex); len is the modulus length in bits
package com.chinaums.mpos.net;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.spec.RSAPublicKeySpec;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class MposLib {

	public static byte[] genWKey(String ranCode) {
		return derive(ranCode + "W");
	}

	public static byte[] genMKey(String ranCode) {
		return derive(ranCode + "M");
	}

	public static byte[] encrypt(byte[] data, byte[] key) {
		return aes(Cipher.ENCRYPT_MODE, data, key);
	}

	public static byte[] decrypt(byte[] data, byte[] key) {
		return aes(Cipher.DECRYPT_MODE, data, key);
	}

	public static byte[] mac(byte[] data, byte[] key) {
		try {
			Mac mac = Mac.getInstance("HmacSHA256");
			mac.init(new SecretKeySpec(key, "HmacSHA256"));
			return Arrays.copyOf(mac.doFinal(data), 8);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public static byte[] rsa_encrypt(byte[] data, String n, String e, int len) {
		try {
			BigInteger modulus = new BigInteger(n, 16);
			if (modulus.bitLength() > len) {
				throw new IllegalArgumentException("modulus longer than " + len + " bits");
			}
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA")
					.generatePublic(new RSAPublicKeySpec(modulus, new BigInteger(e, 16))));
			return cipher.doFinal(data);
		} catch (RuntimeException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new IllegalStateException(ex);
		}
	}

	private static byte[] derive(String seed) {
		try {
			return Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(seed.getBytes("UTF-8")), 16);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static byte[] aes(int mode, byte[] data, byte[] key) {
		try {
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(new byte[16]));
			return cipher.doFinal(data);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
