/*
 * Callback for a reversal request; every outcome ends the activity through finishWithDesc with a
 * message that matches the result.
 */
package com.chinaums.mpos;

import android.content.Context;

import com.chinaums.mpos.activity.acquire.BoxSwipeActivity;
import com.chinaums.mpos.net.base.BaseResponse;

public class ReversalCallback extends BaseCallback {

	final BoxSwipeActivity activity;
	
	public ReversalCallback(BoxSwipeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onTimeout(Context context) {
		// The timeout and error messages tell the user to rely on the day's transaction status
		// because the reversal result is not known.
		BoxSwipeActivity.finishWithDesc(activity, "冲正超时，请以当日交易状态为准");
	}

	@Override
	public void onSuccess(Context context, BaseResponse data) {
		// Only IC or contactless cards get a device confirmation after a successful reversal;
		// other card types go straight to the description.
		if (BoxSwipeActivity.getCardType(activity) == CardType.IC_CARD || BoxSwipeActivity.getCardType(activity) == CardType.CONTACTLESS_CARD) {
			BoxSwipeActivity.getSwipeDevice(activity).confirmTransaction();
		}
		BoxSwipeActivity.finishWithDesc(activity, "交易失败扣款已冲正");
	}

	@Override
	public void onError(Context context, String responseCode, String responseMsg, BaseResponse responseData) {
		BoxSwipeActivity.finishWithDesc(activity, "冲正失败，请以当日交易状态为准");
	}

}
