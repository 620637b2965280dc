/*
 * Supplies default timeout and error handling for request callbacks by showing a message dialog,
 * so subclasses need only implement onSuccess.
 */
package com.chinaums.mpos;

import android.content.Context;

import com.chinaums.mpos.net.base.BaseResponse;

public abstract class BaseCallback implements RequestCallback {

	@Override
	public void onTimeout(Context context) {
		DialogUtils.showMessageDialog(context, "网络连接超时", null);
	}

	@Override
	public void onError(Context context, String code, String message,
			BaseResponse response) {
		DialogUtils.showMessageDialog(context, message, null);
	}

}
