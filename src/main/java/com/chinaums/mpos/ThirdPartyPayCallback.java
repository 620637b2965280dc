/*
 * Turns the outcome of a third-party payment request into a result for ThirdPartyWrapActivity.
 * Timeout and error each build a Bundle with the same four keys and pass it to returnResult, while
 * success passes a TransactionInfo to handleTransactionResult. None of the callbacks uses its
 * Context argument; every result goes through the activity given to the constructor.
 */
package com.chinaums.mpos;

import android.content.Context;
import android.os.Bundle;

import com.chinaums.mpos.activity.ThirdPartyWrapActivity;
import com.chinaums.mpos.model.TransactionInfo;
import com.chinaums.mpos.net.base.BaseResponse;
import com.chinaums.mpos.net.base.PayResponse;

public class ThirdPartyPayCallback extends BaseCallback {
	/**
	 * The activity that receives every result; it is fixed at construction and used by all three
	 * callbacks.
	 */
	final ThirdPartyWrapActivity activity;

	public ThirdPartyPayCallback(ThirdPartyWrapActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onTimeout(Context context) {

		Bundle bundle = new Bundle();

		bundle.putString("preAuthFinCancelStatus", "fail");
		// Only this path reports resultStatus as timeout; onError sends fail with otherwise
		// identical keys, which lets the receiver tell the two apart.
		bundle.putString("resultStatus", "timeout"); // 一般代表未知结果
		bundle.putString("printStatus", "fail");
		bundle.putString("resultInfo", "交易超时，请以实际交易状态为准");

		ThirdPartyWrapActivity.returnResult(activity, bundle);
	}

	@Override
	public void onSuccess(Context context, BaseResponse response) {
		// The cast assumes a PayResponse; any other BaseResponse subtype throws ClassCastException
		// here, before any result is returned.
		PayResponse payResponse = (PayResponse) response;

		TransactionInfo info = new TransactionInfo();

		info.orderId = payResponse.orderId;
		info.payResponse = payResponse;

		// Only orderId and the response object are set on the new TransactionInfo; the constant 7
		// is passed through unchanged.
		ThirdPartyWrapActivity.handleTransactionResult(activity, info, 7);
	}

	@Override
	public void onError(Context context, String messageCode, String message,
			BaseResponse response) {

		Bundle bundle = new Bundle();

		bundle.putString("preAuthFinCancelStatus", "fail");
		bundle.putString("resultStatus", "fail");
		bundle.putString("printStatus", "fail");
		// The error message is forwarded as is, so a null message becomes a null resultInfo in the
		// Bundle.
		bundle.putString("resultInfo", message);

		ThirdPartyWrapActivity.returnResult(activity, bundle);
	}
}
