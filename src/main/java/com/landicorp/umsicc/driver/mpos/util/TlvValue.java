package com.landicorp.umsicc.driver.mpos.util;

public class TlvValue {
	private final String tag;
	private final byte[] value;

	public TlvValue(String tag, byte[] value) {
		this.tag = tag.toUpperCase();
		this.value = value == null ? new byte[0] : value;
	}

	public String getTag() {
		return tag;
	}

	public byte[] getValue() {
		return value;
	}
}
