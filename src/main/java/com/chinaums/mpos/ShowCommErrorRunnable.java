/*
 * Reports a null response to the callback on the UI thread as a communication error, with no error
 * code and no response.
 */
package com.chinaums.mpos;

import android.content.Context;

class ShowCommErrorRunnable implements Runnable {
	final NetRequestTask task;
	private final RequestCallback callback;
	private final Context context;

	ShowCommErrorRunnable(NetRequestTask task, RequestCallback callback,
			Context context) {
		this.task = task;
		this.callback = callback;
		this.context = context;
	}

	@Override
	public void run() {
		callback.onError(context, null, "通讯错误！", null);
	}
}
