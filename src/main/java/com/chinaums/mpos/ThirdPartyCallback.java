/*
 * Turns the outcome of an order request from a wrapping activity into the next step. On success it
 * copies the order id and time into the caller's bundle. It then either finishes with the order or
 * starts pay, preauth or preauth-finish, depending on the order type. Timeouts and errors finish
 * with a status of timeout or fail and a fresh bundle.
 */
package com.chinaums.mpos;

import android.content.Context;
import android.os.Bundle;

import com.chinaums.mpos.activity.ThirdPartyWrapActivity;
import com.chinaums.mpos.net.action.AcquireOrderAction;
import com.chinaums.mpos.net.base.BaseResponse;

public class ThirdPartyCallback extends BaseCallback {

	final ThirdPartyWrapActivity activity;
	private final Bundle bundle;
	private final ThirdPartyWrapActivity.ORDER_TYPE orderType;

	public ThirdPartyCallback(ThirdPartyWrapActivity activity, 
			Bundle bundle, ThirdPartyWrapActivity.ORDER_TYPE orderType) {
		this.activity = activity;
		this.bundle = bundle;
		this.orderType = orderType;
	}

	@Override
	public void onTimeout(Context context) {
		// A new Bundle is used here, so data in the constructor's bundle is not sent back on
		// timeout.
		Bundle bundle = new Bundle();
		ThirdPartyWrapActivity.finishWithStatus(activity, 
				bundle, orderType, "timeout", "网络连接超时");
	}

	@Override
	public void onSuccess(Context context, BaseResponse response) {
         AcquireOrderAction.Response _response;
         // The response must be an AcquireOrderAction.Response, since it is cast without a check.
         _response = (AcquireOrderAction.Response) response;
         bundle.putString("orderId", _response.orderId);
         bundle.putString("orderTime", _response.orderTime);
		switch (orderType) {
			// A plain order finishes at once with success fields. The other types go on to a
			// payment flow, with orderType recorded in the bundle.
			case ORDER_ORDER:
                bundle.putString("memo", _response.memo);
                bundle.putString("resultStatus", "success");
                bundle.putString("resultInfo", "success");
				ThirdPartyWrapActivity.finishWithOrder(activity, bundle);
				break;
			case ORDER_PAY:
                bundle.putString("orderType", "ORDER_PAY");
				ThirdPartyWrapActivity.startPay(activity, bundle);
				break;
			case ORDER_PREAUTH:
                bundle.putString("orderType", "ORDER_PREAUTH");
				ThirdPartyWrapActivity.startPreauth(activity, bundle);
				break;
			case ORDER_PREAUTH_FIN:
                bundle.putString("orderType", "ORDER_PREAUTH_FIN");
				ThirdPartyWrapActivity.startPreauthFinish(activity, bundle);
				break;
		}
	}

	@Override
	public void onError(Context context, String code, String message,
			BaseResponse response) {
		Bundle bundle = new Bundle();
		ThirdPartyWrapActivity.finishWithStatus(activity, 
				bundle, orderType, "fail", message);
	}

}
