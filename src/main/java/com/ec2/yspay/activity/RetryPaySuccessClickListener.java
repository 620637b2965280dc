/*
 * Retry button on the payment success screen that prints the receipt again for the activity's
 * current orderId.
 */
package com.ec2.yspay.activity;

import android.view.View;

class RetryPaySuccessClickListener implements View.OnClickListener {
	final PaySuccessActivity activity;

	RetryPaySuccessClickListener(PaySuccessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.printReceipt(activity.orderId, activity.context);
	}
}
