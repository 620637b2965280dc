/*
 * Callback for the order-creation request. On success it hands the amount and the new order id to
 * PayHelper, with a result callback bound to this payment method and order id. On failure it shows
 * the response message as a toast.
 */
package com.ec2.yspay.adapter;

import com.ec2.yspay.common.ToastUtil;
import com.ec2.yspay.data.ResponseCallback;
import com.ec2.yspay.response.OrderResponse2;
import com.ec2.yspay.model.PaymentMethod;
import com.ec2.yspay.pay.helper.PayHelper;

class PayCallback implements ResponseCallback {
	final PayTypeAdapter adapter;
	private final PaymentMethod payType;

	PayCallback(PayTypeAdapter adapter, PaymentMethod payType) {
		this.adapter = adapter;
		this.payType = payType;
	}

	@Override
	public void onSuccess(Object result) {
		OrderResponse2 order = (OrderResponse2) result;
		// A new PayHelper is built for each payment from the adapter's context.
		new PayHelper(adapter.context).pay(adapter.amount, order.getOrderId(),
				adapter.new PayResultCallback(payType, order.getOrderId()));
	}

	@Override
	public void onFailure(Object result) {
		OrderResponse2 order = (OrderResponse2) result;
		ToastUtil.show(adapter.context, order.getMessage());
	}
}
