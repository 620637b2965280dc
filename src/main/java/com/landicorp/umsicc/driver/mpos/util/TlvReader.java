package com.landicorp.umsicc.driver.mpos.util;

/** 定长标签、定长长度域的 TLV 顺序读取：先 readValue()，再 readTag() 取其标签 */
public class TlvReader {
	private final int tagSize;
	private final int lengthSize;
	private final byte[] data;
	private int pos;
	private byte[] tag;

	public TlvReader(int tagSize, int lengthSize, byte[] data) {
		this.tagSize = tagSize;
		this.lengthSize = lengthSize;
		this.data = data == null ? new byte[0] : data;
	}

	public byte[] readValue() {
		if (pos + tagSize + lengthSize > data.length) {
			return null;
		}
		tag = new byte[tagSize];
		System.arraycopy(data, pos, tag, 0, tagSize);
		int len = ByteUtils.toInt(data, pos + tagSize, lengthSize);
		pos += tagSize + lengthSize;
		if (pos + len > data.length) {
			return null;
		}
		byte[] value = new byte[len];
		System.arraycopy(data, pos, value, 0, len);
		pos += len;
		return value;
	}

	public byte[] readTag() {
		return tag;
	}
}
