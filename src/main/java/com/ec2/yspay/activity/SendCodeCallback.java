/*
 * Handles the reply to a send-code request. On success it stores the returned session id and
 * starts the countdown; on failure it shows the message and re-enables the button.
 */
package com.ec2.yspay.activity;

import com.ec2.yspay.data.ResponseCallback;
import com.ec2.yspay.response.SessionResponse;

class SendCodeCallback implements ResponseCallback {
	
	final ForgetPasswordActivity activity;
	
	SendCodeCallback(ForgetPasswordActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(Object data) {
		SessionResponse response = (SessionResponse) data;
		//成功后，保存后台返回的短信验证码
		activity.smsCode = response.getSessionId();
		activity.codeTimer.start();	//按钮倒计时
		activity.getCodeButton.setEnabled(false);
	};
	
	@Override
	public void onFailure(Object data) {
		SessionResponse response = (SessionResponse) data;
		activity.showToast(response.getMessage());
		
		// SendCodeListener disabled the button before sending, so without this line a failed
		// request would leave the button unusable.
		activity.getCodeButton.setEnabled(true);
		
		
	};
	
}
