/*
 * Runnable that fails the transaction as user-cancelled only when the device is not marked
 * disconnected, then clears that flag.
 */
package com.chinaums.mpos;

import com.chinaums.mpos.activity.acquire.BoxSwipeActivity;

public class CancelTransactionResetTask implements Runnable {
	
	final BoxSwipeActivity activity;
	
	public CancelTransactionResetTask(BoxSwipeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		if (!BoxSwipeActivity.isDeviceDisconnected(activity)) {
			BoxSwipeActivity.failWith(activity, "用户取消交易");
		}
		
		// This runs in both cases, so the next check of the flag starts from false.
		BoxSwipeActivity.setDeviceDisconnected(activity, false);
	}

}
