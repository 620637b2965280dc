package com.newland.mtype;

/**
 * 设备已断开
 */
public class DeviceOutofLineException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public DeviceOutofLineException(String message) {
		super(message);
	}

	public DeviceOutofLineException(String message, Throwable cause) {
		super(message, cause);
	}
}
