package com.newland.mtype;

/**
 * 设备返回非成功状态码
 */
public class DeviceInvokeException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	private final String nativeCode;

	public DeviceInvokeException(String message) {
		super(message);
		this.nativeCode = null;
	}

	public DeviceInvokeException(String nativeCode, String message) {
		super(message + ",nativeCode:" + nativeCode);
		this.nativeCode = nativeCode;
	}

	public String getNativeCode() {
		return nativeCode;
	}
}
