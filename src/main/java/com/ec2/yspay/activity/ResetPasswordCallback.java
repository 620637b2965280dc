/*
 * Handles the reply to the SMS code check. Success opens the reset screen with the phone number as
 * userName and closes this screen; failure shows the server message.
 */
package com.ec2.yspay.activity;

import android.content.Intent;

import com.ec2.yspay.data.ResponseCallback;
import com.ec2.yspay.response.TokenResponse;

class ResetPasswordCallback implements ResponseCallback {
	
	final ForgetPasswordActivity activity;
	
	ResetPasswordCallback(ForgetPasswordActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(Object data) {
		//验证码校验成功, 进入重置密码界面
		Intent intent = new Intent();
		//把手机号作为用户名传递到重置密码界面
		String phoneNum = activity.userNameEdit.getText().toString().trim();
		// The number is read from the field when the response arrives, not when the request was
		// sent.
		intent.putExtra("userName", phoneNum);
		intent.setClass(activity, ResetPasswordActivity.class);
		activity.startActivity(intent);
		activity.finish();
		
	}
	
	@Override
	public void onFailure(Object data){
		TokenResponse response = (TokenResponse) data;
		activity.showToast(response.getMessage());
	}
	
}
