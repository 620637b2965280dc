/*
 * Reports, on the UI thread, a response whose error check threw. The exception's localized message
 * becomes the error message, no code is given, and the partly read response is still passed on.
 */
package com.chinaums.mpos;

import android.content.Context;

import com.chinaums.mpos.net.base.BaseResponse;

class ShowExceptionRunnable implements Runnable {
	final NetRequestTask task;
	private final RequestCallback callback;
	private final Context context;
	private final Exception exception;
	private final BaseResponse response;

	ShowExceptionRunnable(NetRequestTask task, RequestCallback callback,
							  Context context, Exception exception, BaseResponse response)
	{
		this.task = task;
		this.callback = callback;
		this.context = context;
		this.exception = exception;
		this.response = response;
	}

		@Override
		public void run() {
			callback.onError(context, null, exception.getLocalizedMessage(), response);
		}
	}
