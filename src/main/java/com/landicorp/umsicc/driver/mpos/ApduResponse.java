package com.landicorp.umsicc.driver.mpos;

import java.util.Arrays;

/**
 * 终端应答：DATA | SW1 SW2
 */
public class ApduResponse {
	private final byte[] bytes;

	private ApduResponse(byte[] bytes) {
		this.bytes = bytes;
	}

	public static ApduResponse parse(byte[] rpdu) {
		return new ApduResponse(rpdu == null ? new byte[0] : rpdu);
	}

	public byte[] getBytes() {
		return bytes;
	}

	public int getOffset() {
		return getStatusOffset();
	}

	public byte[] getStatus() {
		return bytes;
	}

	public int getStatusOffset() {
		return bytes.length < 2 ? 0 : bytes.length - 2;
	}

	public byte getSw1() {
		return bytes.length < 2 ? 0 : bytes[bytes.length - 2];
	}

	public byte getSw2() {
		return bytes.length < 2 ? 0 : bytes[bytes.length - 1];
	}

	public byte[] getData() {
		return bytes.length < 2 ? new byte[0] : Arrays.copyOf(bytes, bytes.length - 2);
	}
}
