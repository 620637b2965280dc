/*
 * Packs ints into bytes, turns bytes into hex and Base64 text, frames data with a 4-byte length,
 * joins and splits arrays, and zero-pads to 8-byte blocks. prefixLength writes the length
 * big-endian, and readLengthPrefixed reads it back the same way through bytesToInt.
 */
package com.chinaums.mpos;

import android.util.Base64;

import java.nio.ByteBuffer;

/**
 * 字节相关工具类
 */
public class ByteUtils2 {
	private static final byte[] zeroIntBytes = intToBytes(0);

	public static byte[] intToBytes(int value) {
		return intToBytesOfLength(value, 4);
	}

	public static byte[] intToBytesOfLength(int value, int length) {
		byte[] result = new byte[length];
		for (int i = 0; i < length; i++) {
			// The least significant byte comes first: 258 with length 4 gives 02 01 00 00. Java
			// masks int shift counts to five bits, so for a length above 4 the pattern starts
			// again from the lowest byte.
			result[i] = (byte) ((value >> 8 * i) & 0xFF);
		}
		return result;
	}

	public static int bytesToInt(byte[] bytes) {
		// The first byte is the most significant. The masks drop the sign bits that byte-to-int
		// promotion adds, so 00 00 01 02 gives 258.
		int b3 = (bytes[0] << 24) & 0xFF000000;
		int b2 = (bytes[1] << 16) & 0x00FF0000;
		int b1 = (bytes[2] << 8) & 0x0000FF00;
		int b0 = bytes[3] & 0x000000FF;
		return b0 | b1 | b2 | b3;
	}

	public static String bytesToHex(byte[] array) {
		StringBuilder sb = new StringBuilder();
		for (byte b : array) {
			// 通过Integer的高效转换
			String s = Integer.toHexString(b & 0xFF);
			if (s.length() < 2) {
				// 不足位数时前面补0
				sb.append("0").append(s);
				continue;
			}
			sb.append(s);
		}
		return sb.toString();
	}

	public static byte[] encodeBase64(byte[] data) {
		return Base64.encode(data, Base64.NO_WRAP);
	}

	public static final byte[] readLengthPrefixed(ByteBuffer buffer) {
		byte[] lengthbuf = new byte[4];
		buffer.get(lengthbuf);
		int length = bytesToInt(lengthbuf);
		// A zero or negative length returns null without reading more, which leaves the buffer
		// just past the 4-byte header.
		if (length <= 0)
			return null;
		byte[] result = new byte[length];
		buffer.get(result);
		return result;
	}

	public static final byte[] prefixLength(byte[] data) {
		int length = data.length;
		ByteBuffer lengthPrefixedData = ByteBuffer.allocate(length + 4);
		lengthPrefixedData.put(intToBigEndianBytes(length)); // 网络字节序(大端序，大头序)
		lengthPrefixedData.put(data);
		lengthPrefixedData.flip();
		// array() returns the whole backing array, exactly the length plus 4 bytes, so flip and
		// clear do not change the result.
		byte[] result = lengthPrefixedData.array();
		lengthPrefixedData.clear();
		return result;
	}
	
	public static final byte[] concatArrays(byte[][] arrays) {
		int totalLength = 0;
		for (int i = 0; i < arrays.length; i++) {
			if (arrays[i] != null)
				totalLength += arrays[i].length;
		}
		ByteBuffer buffer = ByteBuffer.allocate(totalLength);
		for (int i = 0; i < arrays.length; i++) {
			if (arrays[i] != null)
				buffer.put(arrays[i]);
		}
		buffer.flip();
		byte[] result = buffer.array();
		buffer.clear();
		return result;
	}

	public static final byte[][] splitIntoChunks(byte[] data) {
		int chunkSize = 100;
		// This rounds up: 250 bytes give 3 chunks of 100, 100 and 50, and an empty array gives no
		// chunks.
		int length = (data.length % chunkSize == 0) ? (data.length / chunkSize) : (data.length / chunkSize + 1);
		byte[][] result = new byte[length][];
		ByteBuffer dataBuffer = ByteBuffer.wrap(data);
		for (int i = 0; i < length; i++) {
			int currentChunkSize = (i == (length - 1)) ? ((data.length % chunkSize == 0) ? chunkSize : (data.length % chunkSize)) : chunkSize;
			result[i] = new byte[currentChunkSize];
			dataBuffer.get(result[i]);
		}
		dataBuffer.clear();
		return result;
	}

	public static byte[] intToBigEndianBytes(int value) {
		byte[] bigEndianBytes = new byte[4];
		bigEndianBytes[0] = (byte) ((value & 0xFF000000) >> 24);
		bigEndianBytes[1] = (byte) ((value & 0x00FF0000) >> 16);
		bigEndianBytes[2] = (byte) ((value & 0x0000FF00) >> 8);
		bigEndianBytes[3] = (byte) ((value & 0x000000FF));
		return bigEndianBytes;
	}
	
	public static byte[] padToBlockSize(byte[] originNumBytes) {
		if (originNumBytes.length % 8 == 0) {
			return originNumBytes;
		}
		// Zero-fills up to the next multiple of 8, so 13 bytes become 16. Input that is already
		// aligned, including an empty array, comes back as the same array rather than a copy.
		byte[] result = new byte[(originNumBytes.length / 8 + 1) * 8];
		System.arraycopy(originNumBytes, 0, result, 0, originNumBytes.length);
		return result;
	}

}
