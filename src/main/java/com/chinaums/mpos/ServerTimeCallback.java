/*
 * Callback for the server time request that starts card reading on success. The returned time,
 * with "00" appended, becomes the terminal time, the amount is reset to 0, and startCheckCard
 * runs. A timeout or error runs the base handling first and then finishes with a description.
 */
package com.chinaums.mpos;

import android.content.Context;

import com.chinaums.mpos.activity.acquire.BoxSwipeActivity;
import com.chinaums.mpos.net.action.GetServerTimeAction;
import com.chinaums.mpos.net.base.BaseResponse;

public class ServerTimeCallback extends BaseCallback {
	
	final BoxSwipeActivity activity;
	
	public ServerTimeCallback(BoxSwipeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onTimeout(Context context) {
		super.onTimeout(context);
		BoxSwipeActivity.finishWithDesc(activity, "网络连接超时");
	}

	@Override
	public void onSuccess(Context context, BaseResponse data) {
		GetServerTimeAction.GetServerTimeResponse response = (GetServerTimeAction.GetServerTimeResponse) data;
		// This is plain string concatenation, so a ServerTime of "ABCD" becomes "ABCD00" and a
		// null one becomes "null00".
		BoxSwipeActivity.setTerminalTime(activity, response.ServerTime + "00");
		BoxSwipeActivity.getTransactionInfo(activity).amount = 0;
		BoxSwipeActivity.startCheckCard(activity);
	}

	@Override
	public void onError(Context context, String responseCode, String responseMsg, BaseResponse responseData) {
		super.onError(context, responseCode, responseMsg, responseData);
		BoxSwipeActivity.finishWithDesc(activity, responseMsg);
	}

}
