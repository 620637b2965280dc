/*
 * Opens the registration screen from the login screen, carrying the currently typed phone number
 * under the same "phone_num" extra that the forgot-password link uses.
 */
package com.ec2.yspay.activity;

import android.content.Intent;
import android.view.View;

class RegisterClickListener implements View.OnClickListener {
	
	final LoginActivity activity;
	
	RegisterClickListener(LoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();	//跳到注册界面
		intent.setClass(activity, RegisterActivity.class);
		//携带手机号跳转界面
		intent.putExtra("phone_num", activity.phoneEdit.getText().toString().trim());
		activity.startActivity(intent);
	}
	
}
