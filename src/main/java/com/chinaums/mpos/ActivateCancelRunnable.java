/*
 * Reports a cancelled device activation to the print-bill screen by passing sendPayResult a bundle
 * that holds a cancel status and a cancellation message.
 */
package com.chinaums.mpos;

import android.os.Bundle;

import com.chinaums.mpos.activity.acquire.PrintBillActivity;

public class ActivateCancelRunnable implements Runnable {

	final PrintBillActivity activity;

	public ActivateCancelRunnable(PrintBillActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Bundle bundle = new Bundle();
		bundle.putString("resultStatus", "cancel");
		bundle.putString("resultInfo", "用户取消设备激活");
		PrintBillActivity.sendPayResult(activity, bundle);
	}
}
