/*
 * On the UI thread, shows the expired-session message in a dialog and gives it a LogoutRunnable
 * that clears the session; the request callback is not called.
 */
package com.chinaums.mpos;

import android.content.Context;

import com.chinaums.mpos.net.NoSessionException;

class ShowSessionTimeoutRunnable implements Runnable {
	final NetRequestTask task;
	private final Context context;
	private final NoSessionException exception;

	ShowSessionTimeoutRunnable(NetRequestTask task, Context context, 
			NoSessionException exception) {
		this.task = task;
		this.context = context;
		this.exception = exception;
	}

		@Override
		public void run() {
			DialogUtils.showMessageDialog(this.context, exception.getLocalizedMessage(),
					new LogoutRunnable(this, context));
		}
	}
