/*
 * Reports any unexpected failure result to the callback on the UI thread as a network data error,
 * with no code and no response.
 */
package com.chinaums.mpos;

import android.content.Context;

class ShowNetworkErrorRunnable implements Runnable {
	final NetRequestTask task;
	private final RequestCallback callback;
	private final Context context;

	ShowNetworkErrorRunnable(NetRequestTask task, RequestCallback callback, 
			Context context) {
		this.task = task;
		this.callback = callback;
		this.context = context;
	}

		@Override
		public void run() {
			callback.onError(context, null, "网络数据错误", null);
		}
	}
