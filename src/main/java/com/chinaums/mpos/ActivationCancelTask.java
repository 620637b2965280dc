/*
 * Runnable that reports a cancelled device activation: when run, it puts status "cancel" and a
 * message into a Bundle and passes it with the stored activity to
 * ThirdPartyWrapActivity.finishWithResult.
 */
package com.chinaums.mpos;

import android.os.Bundle;

import com.chinaums.mpos.activity.ThirdPartyWrapActivity;

public class ActivationCancelTask implements Runnable {

	final ThirdPartyWrapActivity activity;
	
	public ActivationCancelTask(ThirdPartyWrapActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		Bundle resultBundle = new Bundle();
		resultBundle.putString("resultStatus", "cancel");
		resultBundle.putString("resultInfo", "用户取消设备激活");
		ThirdPartyWrapActivity.finishWithResult(activity, resultBundle);
	}

}
