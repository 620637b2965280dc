/*
 * Sends a fail result saying the reader cannot print, three seconds after PrintBillDelegate
 * receives NOT_SUPPORTED.
 */
package com.chinaums.mpos;

import android.os.Bundle;
import android.util.Log;

import com.chinaums.mpos.activity.acquire.PrintBillActivity;

class PrintNotSupportedRunnable implements Runnable {

	final PrintBillDelegate owner;

	PrintNotSupportedRunnable(PrintBillDelegate owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		Log.d("PrintBillActivity", "打印机回调OK");
		Bundle bundle = new Bundle();
		bundle.putString("resultStatus", "fail");
		bundle.putString("resultInfo", "该易POS不支持打印");
		PrintBillActivity.sendPayResult(owner.activity, bundle);
	}
}
