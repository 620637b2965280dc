/*
 * Delivers a decoded response whose error check passed to the callback's onSuccess on the UI
 * thread, so the callback's code runs where views can be changed.
 */
package com.chinaums.mpos;

import android.content.Context;

import com.chinaums.mpos.net.base.BaseResponse;

class ShowSuccessRunnable implements Runnable {
	final NetRequestTask task;
	private final RequestCallback callback;
	private final Context context;
	private final BaseResponse response;

	ShowSuccessRunnable(NetRequestTask task, RequestCallback callback,
							Context context, BaseResponse response)
	{
		this.task = task;
		this.callback = callback;
		this.context = context;
		this.response = response;
	}

		@Override
		public void run() {
			callback.onSuccess(context, response);
		}
	}
