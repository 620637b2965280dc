/*
 * Reads the trimmed phone and password when the login button is tapped. It shows a toast for the
 * first empty field, checking the phone before the password, and calls activity.login only when
 * both are filled.
 */
package com.ec2.yspay.activity;

import android.view.View;

class LoginClickListener implements View.OnClickListener {
	
	final LoginActivity activity;

	LoginClickListener(LoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		//按用户名+密码 登录
		String phoneNum = activity.phoneEdit.getText().toString().trim();
		String password = activity.passwordEdit.getText().toString().trim();
		if (activity.isEmpty(phoneNum)) {
			activity.showToast("请输入手机号");
		} else if (activity.isEmpty(password)) {
			activity.showToast("请输入密码");
		} else {
			activity.login(phoneNum, password);
		}
	}
}
