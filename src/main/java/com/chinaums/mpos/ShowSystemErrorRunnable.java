/*
 * Reports a SystemException raised during the request to the callback on the UI thread, using the
 * exception's own code and message; there is no response, so null is passed.
 */
package com.chinaums.mpos;

import android.content.Context;

import com.chinaums.mpos.net.SystemException;

class ShowSystemErrorRunnable implements Runnable {
	final NetRequestTask task;
	private final RequestCallback callback;
	private final Context context;
	private final SystemException exception;
	
	ShowSystemErrorRunnable(NetRequestTask task, RequestCallback callback,
			Context context, SystemException exception) {
		this.task = task;
		this.callback = callback;
		this.context = context;
		this.exception = exception;
	}

		@Override
		public void run() {
			callback.onError(context, exception.getErrorCode(), 
					exception.getMessage(), null);
		}
	}
