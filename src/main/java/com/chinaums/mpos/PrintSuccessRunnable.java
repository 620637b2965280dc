/*
 * Reports a finished print as a success result through sendPayResult, three seconds after
 * PrintBillDelegate receives OK and shows its toast.
 */
package com.chinaums.mpos;

import android.os.Bundle;
import android.util.Log;

import com.chinaums.mpos.activity.acquire.PrintBillActivity;

class PrintSuccessRunnable implements Runnable {

	final PrintBillDelegate owner;

	PrintSuccessRunnable(PrintBillDelegate owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		Log.d("PrintBillActivity", "打印机回调OK");
		Bundle bundle = new Bundle();
		bundle.putString("resultStatus", "success");
		bundle.putString("resultInfo", "打印完毕");
		PrintBillActivity.sendPayResult(owner.activity, bundle);
	}
}
