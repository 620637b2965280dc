package com.ec2.yspay.activity;

import com.ec2.yspay.net.ResponseCallback;
import com.ec2.yspay.net.response.SmsCodeResponse;

class RegisterCodeCallback implements ResponseCallback {

	final RegisterActivity activity;

	RegisterCodeCallback(RegisterActivity registerActivity) {
		this.activity = registerActivity;
	}

	@Override
	public void success(Object obj) {
		SmsCodeResponse ajr = (SmsCodeResponse) obj;
		this.activity.verifyToken = ajr.getVerifyToken();
		this.activity.countDownTimer.start();
	}

	@Override
	public void failture(Object obj) {
		SmsCodeResponse ajr = (SmsCodeResponse) obj;
		this.activity.showToast(ajr.getMessage());
		this.activity.sendCodeButton.setEnabled(true);
	}

}
