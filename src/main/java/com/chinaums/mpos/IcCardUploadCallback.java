/*
 * Callback for the IC card result upload. A success confirms the transaction on the device and
 * continues through queryServerTimeOrOrder. A timeout fails the transaction with the
 * upload-timeout message.
 */
package com.chinaums.mpos;

import android.content.Context;

import com.chinaums.mpos.activity.acquire.BoxSwipeActivity;
import com.chinaums.mpos.net.base.BaseResponse;

public class IcCardUploadCallback extends BaseCallback {
	
	final BoxSwipeActivity activity;
	
	public IcCardUploadCallback(BoxSwipeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onTimeout(Context context) {
		BoxSwipeActivity.failWith(activity, "IC卡结果上送超时");
	}

	@Override
	public void onSuccess(Context context, BaseResponse data) {
		BoxSwipeActivity.getSwipeDevice(activity).confirmTransaction();
		BoxSwipeActivity.queryServerTimeOrOrder(activity);
	}

	@Override
	public void onError(Context context, String responseCode, String responseMsg, BaseResponse responseData) {
		// An error that still carries response data is handled like a success. Only an error with
		// no response data fails with the upload-error message.
		if (responseData != null) {
			BoxSwipeActivity.getSwipeDevice(activity).confirmTransaction();
			BoxSwipeActivity.queryServerTimeOrOrder(activity);
		} else {
			BoxSwipeActivity.failWith(activity, "IC卡结果上送出错：");
		}
	}

}
