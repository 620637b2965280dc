/*
 * Opens the forgot-password screen from the login screen, passing along whatever phone number is
 * currently typed so that screen can prefill it.
 */
package com.ec2.yspay.activity;

import android.content.Intent;
import android.view.View;

class ForgetPasswordClickListener implements View.OnClickListener {
	
	final LoginActivity activity;

	ForgetPasswordClickListener(LoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();	//跳转到忘记密码界面
		intent.setClass(activity, ForgetPasswordActivity.class);
		//携带手机号跳转界面
		intent.putExtra("phone_num", activity.phoneEdit.getText().toString().trim());
		activity.startActivity(intent);
	}
}
