/*
 * Submit button of the password step. checkPassword returns null when the two entries pass, and
 * only then is register called with the first entry. Otherwise the returned text is shown as a
 * toast.
 */
package com.ec2.yspay.activity;

import android.view.View;

class RegistNextClickListener implements View.OnClickListener {

	final RegistNextActivity activity;

	RegistNextClickListener(RegistNextActivity registNextActivity) {
		this.activity = registNextActivity;
	}

	@Override
	public void onClick(View v) {
		String error = this.activity.checkPassword(this.activity.pwdInput.getText().toString(), this.activity.confirmPwdInput.getText().toString());
		if (error == null) {
			this.activity.register(this.activity.pwdInput.getText().toString());
		} else {
			this.activity.showToast(error);
		}
	}

}
