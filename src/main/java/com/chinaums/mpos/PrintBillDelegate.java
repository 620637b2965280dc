/*
 * Driver callback for printing a bill on a connected reader. Once the reader connects, it replaces
 * the current dialog with a printing dialog, starts the swipe animation and sends the text through
 * printInfo. A disconnect marks the payment pending and shows a connect prompt. The print result
 * chooses a toast and a delayed runnable, which reports success or a specific failure through
 * sendPayResult.
 */
package com.chinaums.mpos;

import android.os.Bundle;
import android.util.Log;

import com.chinaums.mpos.activity.acquire.PrintBillActivity;
import com.chinaums.mpos.model.DriverInfo;
import com.chinaums.umsswipe.api.UMSSwipeBasic.PrintInfoResult;
import com.chinaums.umsswipe.drivers.UMSSwipeDelegateAdaptor;

public class PrintBillDelegate extends UMSSwipeDelegateAdaptor {

	final PrintBillActivity activity;
	private final DriverInfo driverInfo;
	private final String printText;

	public PrintBillDelegate(PrintBillActivity activity, DriverInfo driverInfo, String printText) {
		this.activity = activity;
		this.driverInfo = driverInfo;
		this.printText = printText;
	}

	@Override
	public void onDeviceConnected() {
		DialogUtils.dismissDialog();
		DialogUtils.showLoadingDialog(activity, "打印中……", false);
		PrintBillActivity.startSwipeAnimation(activity);
		driverInfo.driver.printInfo(1, printText);
	}

	@Override
	public void onDeviceDisconnected() {
		// PrintFailRunnable checks this pending flag: while it is set, that runnable skips its
		// fail report, and then it clears the flag.
		PrintBillActivity.setPayPending(activity, true);
		DialogUtils.dismissDialog();
		PrintBillActivity.showConnectDialog(activity, "易POS蓝牙连接失败");
	}

	@Override
	public void onReturnPrintInfoResult(PrintInfoResult printInfoResult) {
		PrintBillActivity.setConnectHintEnabled(activity, true);
		DialogUtils.dismissDialog();

		// Only the FAIL branch uses this bundle; PrintFailRunnable fills it in when it runs.
		Bundle bundle = new Bundle();
		if (printInfoResult == PrintInfoResult.OK) {
			DialogUtils.showToast(activity, "打印完毕");
			PrintBillActivity.getHandler(activity).postDelayed(new PrintSuccessRunnable(this), 3000);
		} else if (printInfoResult == PrintInfoResult.NO_PAPER) {
			Log.d("PrintBillActivity", "打印机回调NO_PAPER");
			DialogUtils.showToast(activity, "易POS无纸或盖子未盖紧");
			PrintBillActivity.getHandler(activity).postDelayed(new PrintNoPaperRunnable(this), 3000);
		} else if (printInfoResult == PrintInfoResult.FAIL) {
			Log.d("PrintBillActivity", "打印机回调FAIL");
			// FAIL shows no toast and reports after 300 ms instead of three seconds.
			PrintBillActivity.getHandler(activity).postDelayed(new PrintFailRunnable(this, bundle), 300);
		} else if (printInfoResult == PrintInfoResult.NOT_SUPPORTED) {
			Log.d("PrintBillActivity", "打印机回调NOT_SUPPORTED");
			DialogUtils.showToast(activity, "该易POS不支持打印");
			PrintBillActivity.getHandler(activity).postDelayed(new PrintNotSupportedRunnable(this), 3000);
		}
	}

}
