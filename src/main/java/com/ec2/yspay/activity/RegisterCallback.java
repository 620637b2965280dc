/*
 * Runs after the register screen's request. On success it opens RegistNextActivity with the
 * trimmed phone number as "userName". On failure it shows the TokenResponse message. The register
 * screen is not finished, so it stays beneath.
 */
package com.ec2.yspay.activity;

import android.content.Intent;

import com.ec2.yspay.data.ResponseCallback;
import com.ec2.yspay.response.TokenResponse;

class RegisterCallback implements ResponseCallback {

	final RegisterActivity activity;

	RegisterCallback(RegisterActivity registerActivity) {
		this.activity = registerActivity;
	}

	@Override
	public void onSuccess(Object obj) {
		Intent intent = new Intent();
		intent.putExtra("userName", this.activity.phoneEdit.getText().toString().trim());
		intent.setClass(this.activity, RegistNextActivity.class);
		this.activity.startActivity(intent);
	}

	@Override
	public void onFailure(Object obj) {
		TokenResponse response = (TokenResponse) obj;
		this.activity.showToast(response.getMessage());
	}

}
