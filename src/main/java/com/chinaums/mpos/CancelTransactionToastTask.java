/*
 * Runnable that fails the BoxSwipeActivity transaction with the user-cancelled message whenever it
 * runs, with no condition.
 */
package com.chinaums.mpos;

import com.chinaums.mpos.activity.acquire.BoxSwipeActivity;

public class CancelTransactionToastTask implements Runnable {
	
	final BoxSwipeActivity activity;
	
	public CancelTransactionToastTask(BoxSwipeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		BoxSwipeActivity.failWith(activity, "用户取消交易");
	}

}
