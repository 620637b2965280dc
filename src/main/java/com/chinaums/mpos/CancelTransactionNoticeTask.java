/*
 * Runnable that fails the BoxSwipeActivity transaction with the user-cancelled message, without
 * touching the dialog or the disconnected flag.
 */
package com.chinaums.mpos;

import com.chinaums.mpos.activity.acquire.BoxSwipeActivity;

public class CancelTransactionNoticeTask implements Runnable {
	
	final BoxSwipeActivity activity;
	
	public CancelTransactionNoticeTask(BoxSwipeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		BoxSwipeActivity.failWith(activity, "用户取消交易");
	}
	
}
