/*
 * Handles the SMS code request. On success it saves the session id as verifyToken and starts the
 * activity's timer. On failure it shows the message and re-enables the code button that
 * RegisterCodeClickListener disabled.
 */
package com.ec2.yspay.activity;

import com.ec2.yspay.data.ResponseCallback;
import com.ec2.yspay.response.SessionResponse;

class RegisterCodeCallback implements ResponseCallback {

	final RegisterActivity activity;

	RegisterCodeCallback(RegisterActivity registerActivity) {
		this.activity = registerActivity;
	}

	@Override
	public void onSuccess(Object obj) {
		SessionResponse ajr = (SessionResponse) obj;
		this.activity.verifyToken = ajr.getSessionId();
		this.activity.timer.start();
	}

	@Override
	public void onFailure(Object obj) {
		SessionResponse ajr = (SessionResponse) obj;
		this.activity.showToast(ajr.getMessage());
		this.activity.codeButton.setEnabled(true);
	}

}
