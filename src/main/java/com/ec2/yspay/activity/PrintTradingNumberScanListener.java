/*
 * Opens the capture screen from the print-by-trading-number screen and waits for its result.
 */
package com.ec2.yspay.activity;

import android.content.Intent;
import android.view.View;

import com.ec2.yspay.zxing.activity.CaptureActivity;

class PrintTradingNumberScanListener implements View.OnClickListener {

	final PrintTradingNumberActivity activity;

	PrintTradingNumberScanListener(
			PrintTradingNumberActivity printTradingNumberActivity) {
		this.activity = printTradingNumberActivity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this.activity.context, CaptureActivity.class);
		intent.putExtra("isShowBtn", false);
		// Request code 101 is what the activity's result handling must match to receive the scan.
		// The refund screen's scan listener uses the same code.
		this.activity.startActivityForResult(intent, 101);
	}

}
