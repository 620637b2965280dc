package com.ec2.yspay.activity;

import android.content.Intent;

import com.ec2.yspay.net.ResponseCallback;
import com.ec2.yspay.net.response.CheckSmsCodeResponse;

class RegisterCallback implements ResponseCallback {

	final RegisterActivity activity;

	RegisterCallback(RegisterActivity registerActivity) {
		this.activity = registerActivity;
	}

	@Override
	public void success(Object obj) {
		Intent intent = new Intent();
		intent.putExtra("userName", this.activity.phoneInput.getText().toString().trim());
		intent.setClass(this.activity, RegistNextActivity.class);
		this.activity.startActivity(intent);
	}

	@Override
	public void failture(Object obj) {
		CheckSmsCodeResponse response = (CheckSmsCodeResponse) obj;
		this.activity.showToast(response.getMessage());
	}

}
