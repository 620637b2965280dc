package com.ec2.yspay.activity;

import android.content.Context;

import com.ec2.yspay.common.ToastUtil;
import com.ec2.yspay.data.ResponseCallback;
import com.ec2.yspay.response.OrderInfoResponse;

/**
 * 取订单信息后打印小票
 */
class PrintResultCallback implements ResponseCallback {
	final PaySuccessActivity activity;
	private final Context context;

	PrintResultCallback(PaySuccessActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public void onSuccess(Object object) {
		activity.printManager.setPayment(((OrderInfoResponse) object).getOrder());
		activity.printManager.printPaymentReceipt();
	}

	@Override
	public void onFailure(Object object) {
		ToastUtil.showToast(context, ((OrderInfoResponse) object).getMessage());
	}
}
