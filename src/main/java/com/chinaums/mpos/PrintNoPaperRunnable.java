/*
 * Sends a fail result with the no-paper or cover-open message, three seconds after
 * PrintBillDelegate receives NO_PAPER.
 */
package com.chinaums.mpos;

import android.os.Bundle;
import android.util.Log;

import com.chinaums.mpos.activity.acquire.PrintBillActivity;

class PrintNoPaperRunnable implements Runnable {

	final PrintBillDelegate owner;

	PrintNoPaperRunnable(PrintBillDelegate owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		Log.d("PrintBillActivity", "打印机回调OK");
		Bundle bundle = new Bundle();
		bundle.putString("resultStatus", "fail");
		bundle.putString("resultInfo", "易POS无纸或盖子未盖紧");
		PrintBillActivity.sendPayResult(owner.activity, bundle);
	}
}
