/*
 * Delayed report for a FAIL print result. It sends a fail result unless a disconnect has marked
 * the payment pending, and it clears the pending flag either way.
 */
package com.chinaums.mpos;

import android.os.Bundle;

import com.chinaums.mpos.activity.acquire.PrintBillActivity;

class PrintFailRunnable implements Runnable {

	final PrintBillDelegate owner;

	private final Bundle bundle;

	PrintFailRunnable(PrintBillDelegate owner, Bundle bundle) {
		this.owner = owner;
		this.bundle = bundle;
	}

	@Override
	public void run() {
		if (!PrintBillActivity.isPayPending(owner.activity)) {
			bundle.putString("resultStatus", "fail");
			bundle.putString("resultInfo", "打印失败");
			PrintBillActivity.sendPayResult(owner.activity, bundle);
		}
		PrintBillActivity.setPayPending(owner.activity, false);
	}
}
