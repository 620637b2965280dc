/*
 * Calls the callback's onTimeout on the UI thread after the transport raised a TimeoutException,
 * passing the context so a dialog can be shown.
 */
package com.chinaums.mpos;

import android.content.Context;

class ShowTimeoutRunnable implements Runnable {
	final NetRequestTask task;
	private final RequestCallback callback;
	private final Context context;

	ShowTimeoutRunnable(NetRequestTask task, RequestCallback callback,
							Context context)
	{
		this.task = task;
		this.callback = callback;
		this.context = context;
	}

		@Override
		public void run() {
			callback.onTimeout(context);
		}
	}
