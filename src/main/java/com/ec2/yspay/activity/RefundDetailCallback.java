/*
 * Loads an order's details into the refund detail screen. On success it copies the time, channel,
 * voucher id, amount and transaction id into the activity's fields, fills the views, and closes
 * the screen if checkRefundable() returns false. On failure it shows the message and closes the
 * screen.
 */
package com.ec2.yspay.activity;

import com.ec2.yspay.common.StringUtils;
import com.ec2.yspay.data.ResponseCallback;
import com.ec2.yspay.response.OrderDetailResponse;

class RefundDetailCallback implements ResponseCallback {

	final RefundDetailActivity activity;

	RefundDetailCallback(RefundDetailActivity refundDetailActivity) {
		this.activity = refundDetailActivity;
	}

	@Override
	public void onSuccess(Object obj) {
		OrderDetailResponse airr = (OrderDetailResponse) obj;
		this.activity.orderTime = airr.getOrderTime();
		this.activity.channelType = airr.getChannelType();
		this.activity.voucherId = airr.getVoucherId();
		this.activity.amount = airr.getAmount();
		this.activity.posVoucherId = airr.getTransactionId();
		// An empty voucher id falls back to the POS transaction id, so the voucherId later sent to
		// the success screen is filled whenever a transaction id came back.
		if (StringUtils.isEmpty(this.activity.voucherId)) {
			this.activity.voucherId = this.activity.posVoucherId;
		}
		// Every field is assigned before fillViews and checkRefundable run, so both see this
		// order's values.
		this.activity.fillViews();
		if (!this.activity.checkRefundable()) {
			this.activity.finish();
		}
	}

	@Override
	public void onFailure(Object obj) {
		OrderDetailResponse airr = (OrderDetailResponse) obj;
		this.activity.showToast(airr.getMessage());
		this.activity.finish();
	}

}
