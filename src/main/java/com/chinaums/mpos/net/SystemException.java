/*
 * Checked exception that pairs a message, and optionally a cause, with an error code string that
 * callers read back through getErrorCode.
 */
package com.chinaums.mpos.net;

public class SystemException extends Exception {
	private String errorCode;

	public SystemException(String errorCode, String msg) {
		super(msg);
		this.errorCode = errorCode;
	}
	
	public SystemException(String errorCode, String msg, Throwable e) {
		super(msg, e);
		this.errorCode = errorCode;
	}
	
	public String getErrorCode() {
		return errorCode;
	}
}
