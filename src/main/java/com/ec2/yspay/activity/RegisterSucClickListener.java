/*
 * Button on the registration success screen that logs in with the screen's userName and userPsw
 * fields.
 */
package com.ec2.yspay.activity;

import android.view.View;

class RegisterSucClickListener implements View.OnClickListener {

	final RegisterSuc activity;

	RegisterSucClickListener(RegisterSuc registerSuc) {
		this.activity = registerSuc;
	}

	@Override
	public void onClick(View v) {
		this.activity.login(this.activity.userName, this.activity.userPsw);
	}

}
