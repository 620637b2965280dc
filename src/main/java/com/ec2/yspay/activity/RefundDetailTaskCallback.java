/*
 * Handles the response to the refund detail task. On success the path depends on isCancel. When it
 * is false, the refund is submitted straight away. When it is true, the POS terminal is first
 * asked to cancel the trade, using posVoucherId and orderId, with an UmsCallback. That UmsCallback
 * type is the one RefundDetailResultRunnable uses to submit the refund after a successful cancel.
 * On failure the StatusResponse2 message is shown.
 */
package com.ec2.yspay.activity;

import android.util.Log;

import com.ec2.yspay.data.ResponseCallback;
import com.ec2.yspay.response.StatusResponse2;
import com.ec2.yspay.pay.pos.PosTradeHelper;

class RefundDetailTaskCallback implements ResponseCallback {

	final RefundDetailActivity activity;

	RefundDetailTaskCallback(RefundDetailActivity refundDetailActivity) {
		this.activity = refundDetailActivity;
	}

	@Override
	public void onSuccess(Object obj) {
		if (!this.activity.isCancel) {
			this.activity.submitRefund();
		} else {
			Log.i("RefundTask", "银行卡退款：" + this.activity.orderId + ";" + this.activity.posVoucherId);
			// UmsCallback is an inner class of RefundDetailActivity, so it is created against this
			// particular activity instance.
			new PosTradeHelper(this.activity.context).cancelTrade(this.activity.posVoucherId, this.activity.orderId, this.activity.new UmsCallback());
		}
	}

	@Override
	public void onFailure(Object obj) {
		StatusResponse2 ebr = (StatusResponse2) obj;
		this.activity.showToast(ebr.getMessage());
	}

}
