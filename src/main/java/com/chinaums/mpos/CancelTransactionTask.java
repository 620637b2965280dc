/*
 * Runnable that fails the transaction as user-cancelled unless the activity marks the device
 * disconnected; unlike the reset variant, it leaves the flag unchanged.
 */
package com.chinaums.mpos;

import com.chinaums.mpos.activity.acquire.BoxSwipeActivity;

public class CancelTransactionTask implements Runnable {
	
	final BoxSwipeActivity activity;
	
	public CancelTransactionTask(BoxSwipeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		if (!BoxSwipeActivity.isDeviceDisconnected(activity)) {
			BoxSwipeActivity.failWith(activity, "用户取消交易");
		}
	}

}
