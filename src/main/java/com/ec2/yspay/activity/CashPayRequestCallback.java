package com.ec2.yspay.activity;

import android.content.Intent;

import com.ec2.yspay.data.ResponseCallback;
import com.ec2.yspay.response.PayResultResponse;

/**
 * 现金收款下单结果
 */
class CashPayRequestCallback implements ResponseCallback {

	final CashPayActivity activity;
	private final String paid;
	private final String change;

	CashPayRequestCallback(CashPayActivity activity, String paid, String change) {
		this.activity = activity;
		this.paid = paid;
		this.change = change;
	}

	@Override
	public void onSuccess(Object response) {
		PayResultResponse result = (PayResultResponse) response;
		Intent intent = new Intent(activity.context, PayCashSuccessActivity.class);
		intent.putExtra("money", activity.amount);
		intent.putExtra("orderId", result.getOrderId());
		intent.putExtra("yingshou", activity.formatAmount(activity.amount));
		intent.putExtra("shishou", paid);
		intent.putExtra("zhaoling", change);
		activity.startActivity(intent);
		activity.finish();
	}

	@Override
	public void onFailure(Object response) {
		activity.showToast("收款失败，" + ((PayResultResponse) response).getMessage());
	}
}
