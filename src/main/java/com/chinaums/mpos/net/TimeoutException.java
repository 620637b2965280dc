/*
 * Checked exception of this package, separate from java.util.concurrent.TimeoutException, carrying
 * a message and optional cause.
 */
package com.chinaums.mpos.net;

public class TimeoutException extends Exception {

	public TimeoutException(String msg) {
		super(msg);
	}
	
	public TimeoutException(String msg, Throwable e) {
		super(msg, e);
	}

}
