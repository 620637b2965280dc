/*
 * Print button of the refund success screen. It runs queryOrder again for the activity's current
 * orderId.
 */
package com.ec2.yspay.activity;

import android.view.View;

class RefundSuccessPrintListener implements View.OnClickListener {

	final RefundSuccessActivity activity;

	RefundSuccessPrintListener(RefundSuccessActivity refundSuccessActivity) {
		this.activity = refundSuccessActivity;
	}

	@Override
	public void onClick(View v) {
		this.activity.queryOrder(this.activity.orderId);
	}

}
