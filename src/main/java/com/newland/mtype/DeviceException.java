package com.newland.mtype;

public class DeviceException extends Exception {

	private static final long serialVersionUID = 1L;

	private final int code;

	public DeviceException(int code, String message) {
		super(message);
		this.code = code;
	}

	public DeviceException(int code, String message, Throwable cause) {
		super(message, cause);
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
