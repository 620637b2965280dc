/*
 * Network callback that closes a transaction on the swipe device and chooses how the activity
 * ends. Every outcome first calls confirmTransaction. A success always ends through
 * finishAfterReversal with the stored retry flag and params. A timeout or error ends with finishOk
 * only when a confirmation is pending and the transaction does not support reversal, and it clears
 * the pending flag first.
 */
package com.chinaums.mpos;

import android.content.Context;

import com.chinaums.mpos.activity.acquire.BoxSwipeActivity;
import com.chinaums.mpos.net.base.BaseResponse;

import java.util.Hashtable;

public class ConfirmAndRetryCallback extends BaseCallback {

	/**
	 * Passed unchanged, together with params, to finishAfterReversal.
	 */
	private final boolean retry;
	private final Hashtable params;
	final BoxSwipeActivity activity;
	
	public ConfirmAndRetryCallback(BoxSwipeActivity activity, boolean retry, Hashtable params) {
		this.activity = activity;
		this.retry = retry;
		this.params = params;
	}

	@Override
	public void onTimeout(Context context) {
		BoxSwipeActivity.getSwipeDevice(activity).confirmTransaction();
		// Example: pending true with supportReversal false gives finishOk; pending true with
		// supportReversal true, or pending false, takes the else branch.
		if (BoxSwipeActivity.isPendingConfirm(activity) && !BoxSwipeActivity.getTransactionInfo(activity).supportReversal) {
			BoxSwipeActivity.setPendingConfirm(activity, false);
			BoxSwipeActivity.finishOk(activity);
		} else {
			BoxSwipeActivity.getSwipeDevice(activity).confirmTransaction();
			BoxSwipeActivity.finishAfterReversal(activity, retry, params);
		}
		
	}

	@Override
	public void onSuccess(Context context, BaseResponse data) {
		BoxSwipeActivity.getSwipeDevice(activity).confirmTransaction();
		BoxSwipeActivity.finishAfterReversal(activity, retry, params);
	}

	/**
	 * Same branching as onTimeout.
	 */
	@Override
	public void onError(Context context, String responseCode, String responseMsg, BaseResponse responseData) {
		BoxSwipeActivity.getSwipeDevice(activity).confirmTransaction();
		if (BoxSwipeActivity.isPendingConfirm(activity) && !BoxSwipeActivity.getTransactionInfo(activity).supportReversal) {
			BoxSwipeActivity.setPendingConfirm(activity, false);
			BoxSwipeActivity.finishOk(activity);
		} else {
			BoxSwipeActivity.getSwipeDevice(activity).confirmTransaction();
			BoxSwipeActivity.finishAfterReversal(activity, retry, params);
		}
	}

}
