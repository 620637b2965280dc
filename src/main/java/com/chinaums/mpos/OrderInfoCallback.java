/*
 * Network callback for the third-party order info request on the order confirmation screen.
 * Timeout, error and success each end by calling showOrderInfoOf with the TransactionInfo given at
 * construction. A success whose merchant name is non-empty first adds a merchant-name row to the
 * activity's container.
 */
package com.chinaums.mpos;

import android.content.Context;
import android.widget.LinearLayout;

import com.chinaums.mpos.activity.acquire.OrderConfirmActivity;
import com.chinaums.mpos.model.SignRemarkInfo;
import com.chinaums.mpos.model.TransactionInfo;
import com.chinaums.mpos.net.action.ThirdPartyGetOrderInfoAction.Response;
import com.chinaums.mpos.net.base.BaseResponse;

public class OrderInfoCallback extends BaseCallback {
	final OrderConfirmActivity activity;

	private final TransactionInfo info;

	public OrderInfoCallback(OrderConfirmActivity activity, TransactionInfo info) {
		this.activity = activity;
		this.info = info;
	}

	@Override
	public void onTimeout(Context ctx) {
		OrderConfirmActivity.showOrderInfoOf(this.activity, this.info);
	}

	@Override
	public void onSuccess(Context ctx, BaseResponse resp) {
		// The cast is unchecked, so a response of any other type throws ClassCastException before
		// the order info is shown.
		Response response = (Response) resp;

		// An empty or missing merchant name adds no row, and the order info is still shown below.
		if (ViewUtil.isNonEmpty(response.merchantName)) {
			SignRemarkInfo remarkInfo = new SignRemarkInfo("商户名称", response.merchantName);
			LinearLayout container = OrderConfirmActivity.getContainer(this.activity);
			OrderConfirmActivity.addInfoRowOf(this.activity, container, remarkInfo);
		}

		OrderConfirmActivity.showOrderInfoOf(this.activity, this.info);
	}

	@Override
	public void onError(Context ctx, String code, String message, BaseResponse r) {
		OrderConfirmActivity.showOrderInfoOf(this.activity, this.info);
	}
}
