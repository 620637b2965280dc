/*
 * Cancel action of the printer-not-supported dialog. It simulates a click on the activity's unsend
 * button, which reuses that button's handler.
 */
package com.chinaums.mpos;

import com.chinaums.mpos.activity.acquire.ElectricSignatureMsgActivity;

class RetryClickTask implements Runnable {
	final SignatureSwipeDelegate delegate;

	RetryClickTask(SignatureSwipeDelegate delegate) {
		this.delegate = delegate;
	}

	@Override
	public void run() {
		ElectricSignatureMsgActivity.getUnsendButton(delegate.activity).performClick();
	}
}
