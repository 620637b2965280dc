/*
 * Runs after the registration request. On success it opens RegisterSuc with the user name and the
 * text of the confirm-password field. On failure it shows the PassThroughResponse message. The
 * password step screen is not finished.
 */
package com.ec2.yspay.activity;

import android.content.Intent;

import com.ec2.yspay.data.ResponseCallback;
import com.ec2.yspay.response.PassThroughResponse;

class RegistNextCallback implements ResponseCallback {

	final RegistNextActivity activity;

	RegistNextCallback(RegistNextActivity registNextActivity) {
		this.activity = registNextActivity;
	}

	@Override
	public void onSuccess(Object obj) {
		Intent intent = new Intent();
		intent.putExtra("userName", this.activity.userName);
		// The confirm field is read untrimmed. RegistNextClickListener only calls register after
		// checkPassword has returned null for both entries.
		intent.putExtra("userPsw", this.activity.confirmPwdInput.getText().toString());
		intent.setClass(this.activity, RegisterSuc.class);
		this.activity.startActivity(intent);
	}

	@Override
	public void onFailure(Object obj) {
		PassThroughResponse bor = (PassThroughResponse) obj;
		this.activity.showToast(bor.getMessage());
	}

}
