package com.newland.mtype;

public class ProcessTimeoutException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public ProcessTimeoutException(String message) {
		super(message);
	}
}
