/*
 * Callback for an order status query that decides the final outcome: the order succeeds only when
 * the server reports state "1", and any other state fails the transaction.
 */
package com.chinaums.mpos;

import android.content.Context;

import com.chinaums.mpos.activity.acquire.BoxSwipeActivity;
import com.chinaums.mpos.net.action.ThirdPartyGetOrderInfoAction;
import com.chinaums.mpos.net.base.BaseResponse;

public class OrderQueryCallback extends BaseCallback {

	final BoxSwipeActivity activity;
	
	public OrderQueryCallback(BoxSwipeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onTimeout(Context context) {
		// Timeout and error share one message, which tells the user to rely on the actual
		// transaction state because the outcome is unknown here.
		BoxSwipeActivity.failWith(activity, "交易超时，请以实际交易状态为准");
	}

	@Override
	public void onSuccess(Context context, BaseResponse data) {
		ThirdPartyGetOrderInfoAction.Response response = (ThirdPartyGetOrderInfoAction.Response) data;
		
		// Exact string comparison: "1" gives finishOk, while "0", "2" or any other text ends in
		// failure.
		if (response.orderState.equals("1")) {
			BoxSwipeActivity.finishOk(activity);
		} else {
			BoxSwipeActivity.failWith(activity, "交易失败");
		}
	}

	@Override
	public void onError(Context context, String responseCode, String responseMsg, BaseResponse responseData) {
		BoxSwipeActivity.failWith(activity, "交易超时，请以实际交易状态为准");
	}

}
