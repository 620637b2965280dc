/*
 * Opens the capture screen from the refund trading number screen and waits for its result.
 */
package com.ec2.yspay.activity;

import android.content.Intent;
import android.view.View;

import com.ec2.yspay.zxing.activity.CaptureActivity;

class RefundTradingNumberScanListener implements View.OnClickListener {

	final RefundTradingNumberActivity activity;

	RefundTradingNumberScanListener(RefundTradingNumberActivity refundTradingNumberActivity) {
		this.activity = refundTradingNumberActivity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this.activity.context, CaptureActivity.class);
		intent.putExtra("isShowBtn", false);
		// Request code 101 must match in the activity's result handling. The print screen's scan
		// listener uses the same code.
		this.activity.startActivityForResult(intent, 101);
	}

}
