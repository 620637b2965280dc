/*
 * Success path of a refund request that opens RefundSuccessActivity with the order id, time,
 * channel, voucher id, amount, title and trimmed remark. It sends no "isCeXiao" extra, so the
 * receiving screen falls back to its default for that key. On failure it shows the ResultResponse
 * message.
 */
package com.ec2.yspay.activity;

import android.content.Intent;

import com.ec2.yspay.data.ResponseCallback;
import com.ec2.yspay.response.ResultResponse;

class RefundDetailNoCancelCallback implements ResponseCallback {

	final RefundDetailActivity activity;

	RefundDetailNoCancelCallback(RefundDetailActivity refundDetailActivity) {
		this.activity = refundDetailActivity;
	}

	@Override
	public void onSuccess(Object obj) {
		Intent intent = new Intent(this.activity.context, RefundSuccessActivity.class);
		intent.putExtra("orderId", this.activity.orderId);
		intent.putExtra("orderTime", this.activity.orderTime);
		intent.putExtra("channelType", this.activity.channelType);
		intent.putExtra("voucherId", this.activity.voucherId);
		intent.putExtra("amount", this.activity.amount);
		intent.putExtra("title", this.activity.actionName);
		intent.putExtra("remark", this.activity.remarkEdit.getText().toString().trim());
		// The detail activity is not finished, so going back from the success screen returns to
		// it.
		this.activity.startActivity(intent);
	}

	@Override
	public void onFailure(Object obj) {
		ResultResponse cjr = (ResultResponse) obj;
		this.activity.showToast(cjr.getMessage());
	}

}
