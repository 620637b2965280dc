/*
 * Checked exception that carries a message and, optionally, the underlying cause.
 */
package com.chinaums.mpos.net;

public class NoSessionException extends Exception {

	public NoSessionException(String msg) {
		super(msg);
	}
	
	public NoSessionException(String msg, Throwable e) {
		super(msg, e);
	}

}
