/*
 * Runnable that SignatureSwipeDelegate posts 300 ms after a FAIL print result. While the activity
 * does not report the driver as connecting, it marks the print status as fail and finishes the
 * activity with a message asking for the slip to be signed again.
 */
package com.chinaums.mpos;

import com.chinaums.mpos.activity.acquire.ElectricSignatureMsgActivity;

class PrintFailureTask implements Runnable {
	final SignatureSwipeDelegate delegate;

	PrintFailureTask(SignatureSwipeDelegate delegate) {
		this.delegate = delegate;
	}

	@Override
	public void run() {
		//BT 断开了，就不要去补签了
		if(!ElectricSignatureMsgActivity.isDriverConnecting(delegate.activity)) {
			ElectricSignatureMsgActivity.setDriverConnecting(delegate.activity, false);
			ElectricSignatureMsgActivity.setPrintStatus(delegate.activity, "fail");
			ElectricSignatureMsgActivity.callFinishWithResult(delegate.activity, "打印失败，请补签签购单");
		}
	}
}
