/*
 * Clears the session data when run; it is handed to the session-expired message dialog as that
 * dialog's action.
 */
package com.chinaums.mpos;

import android.content.Context;

class LogoutRunnable implements Runnable {
	final ShowSessionTimeoutRunnable task;
	private final Context context;

	LogoutRunnable(ShowSessionTimeoutRunnable task, Context context) {
		this.task = task;
		this.context = context;
	}

	@Override
	public void run() {
		SessionData.clear(this.context);
	}
}
