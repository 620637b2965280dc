/*
 * Retry button on the cash payment success screen that loads the order detail again for the
 * activity's current orderId.
 */
package com.ec2.yspay.activity;

import android.view.View;

class RetryPayCashClickListener implements View.OnClickListener {
	final PayCashSuccessActivity activity;

	RetryPayCashClickListener(PayCashSuccessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadOrderDetail(activity.orderId, activity.context);
	}
}
