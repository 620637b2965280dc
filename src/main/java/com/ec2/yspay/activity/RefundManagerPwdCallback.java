package com.ec2.yspay.activity;

import android.content.Intent;

import com.ec2.yspay.net.ResponseCallback;
import com.ec2.yspay.net.response.CheckPwdResponse;

class RefundManagerPwdCallback implements ResponseCallback {

	final RefundManagerPwdActivity activity;

	RefundManagerPwdCallback(RefundManagerPwdActivity refundManagerPwdActivity) {
		this.activity = refundManagerPwdActivity;
	}

	@Override
	public void success(Object obj) {
		Intent intent = new Intent(this.activity.context, RefundTradingNumberActivity.class);
		intent.putExtra("payType", this.activity.payType);
		intent.putExtra("title", this.activity.title);
		this.activity.startActivity(intent);
		this.activity.finish();
	}

	@Override
	public void failture(Object obj) {
		CheckPwdResponse ebr = (CheckPwdResponse) obj;
		this.activity.showToast(ebr.getMessage());
	}

}
