package com.ec2.yspay.activity;

import com.ec2.yspay.net.ResponseCallback;
import com.ec2.yspay.net.response.SendCodeResponse;

class SendCodeCallback implements ResponseCallback {
	
	final ForgetPasswordActivity activity;
	
	SendCodeCallback(ForgetPasswordActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(Object data) {
		SendCodeResponse response = (SendCodeResponse) data;
		//成功后，保存后台返回的短信验证码
		activity.smsCode = response.getSmsCode();
		activity.countDownTimer.start();	//按钮倒计时
		activity.sendCodeButton.setEnabled(false);
	};
	
	@Override
	public void onFailure(Object data) {
		SendCodeResponse response = (SendCodeResponse) data;
		activity.showToast(response.getMessage());
		
		activity.sendCodeButton.setEnabled(true);
		
		
	};
	
}
