package com.ec2.yspay.activity;

import android.content.Intent;

import com.ec2.yspay.net.ResponseCallback;
import com.ec2.yspay.net.response.RefundResponse;

class RefundDetailNoCancelCallback implements ResponseCallback {

	final RefundDetailActivity activity;

	RefundDetailNoCancelCallback(RefundDetailActivity refundDetailActivity) {
		this.activity = refundDetailActivity;
	}

	@Override
	public void success(Object obj) {
		Intent intent = new Intent(this.activity.context, RefundSuccessActivity.class);
		intent.putExtra("orderId", this.activity.orderId);
		intent.putExtra("orderTime", this.activity.orderTime);
		intent.putExtra("channelType", this.activity.channelType);
		intent.putExtra("voucherId", this.activity.voucherId);
		intent.putExtra("amount", this.activity.amount);
		intent.putExtra("title", this.activity.title);
		intent.putExtra("remark", this.activity.remarkInput.getText().toString().trim());
		this.activity.startActivity(intent);
	}

	@Override
	public void failture(Object obj) {
		RefundResponse cjr = (RefundResponse) obj;
		this.activity.showToast(cjr.getMessage());
	}

}
