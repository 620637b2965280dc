/*
 * Runs after the manager password request. On success it opens RefundTradingNumberActivity,
 * carrying over payType and title, and finishes so going back does not return to the password
 * screen. On failure it shows the StatusResponse2 message and leaves the screen open for another
 * try.
 */
package com.ec2.yspay.activity;

import android.content.Intent;

import com.ec2.yspay.data.ResponseCallback;
import com.ec2.yspay.response.StatusResponse2;

class RefundManagerPwdCallback implements ResponseCallback {

	final RefundManagerPwdActivity activity;

	RefundManagerPwdCallback(RefundManagerPwdActivity refundManagerPwdActivity) {
		this.activity = refundManagerPwdActivity;
	}

	@Override
	public void onSuccess(Object obj) {
		Intent intent = new Intent(this.activity.context, RefundTradingNumberActivity.class);
		intent.putExtra("payType", this.activity.payType);
		intent.putExtra("title", this.activity.title);
		this.activity.startActivity(intent);
		this.activity.finish();
	}

	@Override
	public void onFailure(Object obj) {
		StatusResponse2 ebr = (StatusResponse2) obj;
		this.activity.showToast(ebr.getMessage());
	}

}
