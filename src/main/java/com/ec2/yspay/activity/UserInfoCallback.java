/*
 * On success, shows the total amount and the total item count from an AmountResponse in
 * MainActivity's two text views. On failure the views are left as they were.
 */
package com.ec2.yspay.activity;

import com.ec2.yspay.data.ResponseCallback;
import com.ec2.yspay.response.AmountResponse;

class UserInfoCallback implements ResponseCallback {
	final MainActivity activity;

	UserInfoCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object object) {
        AmountResponse amountResponse = (AmountResponse) object;
        activity.totalMoneyView.setText(amountResponse.getTotalAmount());
        activity.totalCountView.setText(amountResponse.getTotalItems());
	}

	@Override
	public void onFailure(Object object) {

	}
}
