/*
 * Runnable that, when run, dismisses the shared dialog and then fails the BoxSwipeActivity
 * transaction with the user-cancelled message.
 */
package com.chinaums.mpos;

import com.chinaums.mpos.activity.acquire.BoxSwipeActivity;

public class CancelTransactionDismissTask implements Runnable {
	
	final BoxSwipeActivity activity;
	
	public CancelTransactionDismissTask(BoxSwipeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		DialogUtils.dismissDialog();
		BoxSwipeActivity.failWith(activity, "用户取消交易");
	}

}
