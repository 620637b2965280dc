/*
 * Callback for a transaction revoke. A success stores the response as the transaction's
 * PayResponse and finishes with a success description. A timeout fails the transaction, and an
 * error finishes with the server's response message.
 */
package com.chinaums.mpos;

import android.content.Context;

import com.chinaums.mpos.activity.acquire.BoxSwipeActivity;
import com.chinaums.mpos.net.base.BaseResponse;
import com.chinaums.mpos.net.base.PayResponse;

public class RevokeCallback extends BaseCallback {
	
	final BoxSwipeActivity activity;
	
	public RevokeCallback(BoxSwipeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onTimeout(Context context) {
		BoxSwipeActivity.failWith(activity, "交易撤销超时，请以当日收款交易为准");
	}
	
	@Override
	public void onSuccess(Context context, BaseResponse data) {
		// Stored before finishWithSuccessDesc runs, so the transaction info already holds it at
		// that point.
		BoxSwipeActivity.getTransactionInfo(activity).payResponse = (PayResponse) data;
		BoxSwipeActivity.finishWithSuccessDesc(activity, "交易撤销成功");
	}
	
	@Override
	public void onError(Context context, String responseCode, String responseMsg, BaseResponse responseData) {
		BoxSwipeActivity.finishWithDesc(activity, responseMsg);
	}
}
