/*
 * Passes a server-side error to the callback on the UI thread, taking the code and message from
 * the response whose hasError returned true.
 */
package com.chinaums.mpos;

import android.content.Context;

import com.chinaums.mpos.net.base.BaseResponse;

class ShowErrorRunnable implements Runnable {
	final NetRequestTask task;
	private final RequestCallback callback;
	private final Context context;
	private final BaseResponse response;

	ShowErrorRunnable(NetRequestTask task, RequestCallback callback,
						  Context context, BaseResponse response)
	{
		this.task = task;
		this.callback = callback;
		this.context = context;
		this.response = response;
	}

		@Override
		public void run() {
			// The response itself is passed along as well, so the callback can read its other
			// fields.
			callback.onError(context, response.getErrorCode(),
					response.getErrorMsg(), response);
		}
	}
