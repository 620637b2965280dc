package com.ec2.yspay.activity;

import android.view.View;

class LoginSucLoginClickListener implements View.OnClickListener {

	final LoginSuc activity;

	LoginSucLoginClickListener(LoginSuc activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		LoginSucHandler.enter(activity);
	}
}
