package com.newland.mtype.module.common.emv;

public class EmvTransferException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public EmvTransferException(String message) {
		super(message);
	}

	public EmvTransferException(String message, Throwable cause) {
		super(message, cause);
	}
}
