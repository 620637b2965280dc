/*
 * Builds the outgoing packet. A fixed-width text header comes first, then the Base64 of the
 * encrypted body with its MAC appended, then a Base64 RSA block, and finally the whole is Base64
 * encoded again. Once logged in, keys come from KeyCache. Before login, keys are derived from
 * ranCode and stored in KeyCache, and ranCode itself is RSA-encrypted into the packet.
 */
package com.chinaums.mpos;

import com.chinaums.mpos.net.MposLib;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

public class PacketEncoder {

	/**
	 * Pads with spaces or truncates to exactly length characters, and null becomes all spaces; for
	 * example "AB" with length 4 becomes "AB  ", and "ABCDEF" becomes "ABCD".
	 */
	private static String fixLength(String original, int length) {
		if (original == null) {
			original = repeat(" ", length);
		}
		else if (original.length() > length) {
			original = original.substring(0, length);
		}
		else if (original.length() < length) {
			int count = length - original.length();
			original += repeat(" ", count);
		}
		return original;
	}

	/**
	 * The header is 44 characters: protocol version in 4, transaction code in 8 and pending order
	 * id in 32.
	 */
	private static byte[] buildHeader(String txCode) {
		return new StringBuffer()
			.append(fixLength(ConfigManager.getProperty2
									 ("front.protocol.version"), 4))
			.append(fixLength(txCode, 8))
			.append(fixLength(SessionData.getPendingOrderId(), 32))
			.toString().getBytes();
	}

	public static byte[] encryptMessage(byte[] message, String txCode,
			String ranCode) throws UnsupportedEncodingException {
		byte[] header = buildHeader(txCode);
		return encryptWithKeys(header, message, ranCode);
	}

	private static byte[] encryptWithKeys(byte[] header, byte[] original,
			String ranCode) throws UnsupportedEncodingException {

		byte[] wKey, mKey;
		if (SessionData.isLoggedIn()) {
			wKey = KeyCache.getWKey();
			mKey = KeyCache.getMKey();
		}
		else {
			// Before login, keys derived from ranCode are cached, so requests made after login
			// read them back from KeyCache.
			wKey = MposLib.genWKey(ranCode);
			mKey = MposLib.genMKey(ranCode);
			KeyCache.setKeys(wKey, mKey);
		}

		byte[] base = null;
		if (original.length != 0) {
			base = MposLib.encrypt(original, wKey);
		}
		else {
			base = new byte[0];
		}

		byte[] mac = null;
		byte[] macKey = new byte[1024];
		// only the first 1024 bytes of longer data go into the MAC
		if (base.length > macKey.length) {
			ByteBuffer buffer = ByteBuffer.wrap(base);
			buffer.get(macKey);
			mac = MposLib.mac(macKey, mKey);
		}
		else if (base.length != 0) {
			mac = MposLib.mac(base, mKey);
		}
		else {
			mac = new byte[0];
		}

		byte[] base64 = ByteUtils2.encodeBase64(base);
		byte[][] macData = new byte[2][];
		macData[0] = base64;
		if (mac.length != 0) {
			macData[1] = mac;
		}
		else {
			macData[1] = new byte[0];
		}

		byte[] dataToEnc = ByteUtils2.concatArrays(macData);
		byte[][] packetElems = new byte[2][];
		packetElems[0] = header;
		packetElems[1] = dataToEnc;
		byte[] content = ByteUtils2.concatArrays(packetElems);

		byte[] rsaData = null;
		// Logged-in packets carry an empty RSA block. Only pre-login packets send ranCode,
		// encrypted with the configured modulus, exponent and length.
		if (SessionData.isLoggedIn()) {
			rsaData = new byte[0];
		}
		else {
			String n = ConfigManager.getProperty2("front.n.cer");
			String e = ConfigManager.getProperty2("front.e.cer");
			int len = Integer.parseInt
						(ConfigManager.getProperty2("front.mod.len"));
			rsaData = MposLib.rsa_encrypt(ranCode.getBytes("UTF-8"), n, e, len);
		}

		byte[] rsaBase64 = ByteUtils2.encodeBase64(rsaData);
		byte[][] finalData = new byte[2][];
		finalData[0] = content;
		finalData[1] = rsaBase64;
		byte[] finalPacket = ByteUtils2.concatArrays(finalData);
		finalPacket = ByteUtils2.encodeBase64(finalPacket);
		if (ConfigManager.isNotPluginEnv()) {
			AppLogger.debug("Raw data: {}", new Object[]{ByteUtils2.bytesToHex(finalPacket)});
		}
		return finalPacket;
	}

	/**
	 * Returns count copies of str; a count of zero gives an empty string.
	 */
	private static String repeat(String str, int count) {
		StringBuffer sb = new StringBuffer(str.length() * count);
		while (count-- > 0) {
			sb.append(str);
		}
		return sb.toString();
	}

}
