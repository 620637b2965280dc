/*
 * Routes a payment result back from PayInfoActivity. A tranResult of "TRADE_SUCCESS" opens
 * PaySuccessActivity; any other value, null included, opens PayWaittingActivity. Both screens get
 * the same money, orderId and payType extras. A failed request shows "支付失败" followed by the server
 * message.
 */
package com.ec2.yspay.activity;

import android.content.Intent;

import com.ec2.yspay.data.ResponseCallback;
import com.ec2.yspay.response.PayResultResponse;

class PayInfoCallback implements ResponseCallback {
	final PayInfoActivity activity;

	PayInfoCallback(PayInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object object) {
		// The cast assumes the task delivers a PayResultResponse on both the success and the
		// failure path.
		PayResultResponse payResultResponse = (PayResultResponse) object;
		String orderId = payResultResponse.getOrderId();
		Intent intent;
		String tranResult = payResultResponse.getTranResult();
		// Calling equals on the literal means a null tranResult does not throw and is sent to the
		// waiting screen.
		if("TRADE_SUCCESS".equals(tranResult)) {
			intent = new Intent(activity.context,PaySuccessActivity.class);
			intent.putExtra("money", activity.money);
			intent.putExtra("orderId", orderId);
			intent.putExtra("payType", activity.payType);
			activity.startActivity(intent);

		} else {
			intent = new Intent(activity.context,PayWaittingActivity.class);
			intent.putExtra("money", activity.money);
			intent.putExtra("orderId", orderId);
			intent.putExtra("payType", activity.payType);
			activity.startActivity(intent);
		}
	}

	@Override
	public void onFailure(Object object) {
		PayResultResponse payResultResponse = (PayResultResponse) object;
		activity.showToast("支付失败" + payResultResponse.getMessage());
	}
}
