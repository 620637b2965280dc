/*
 * Keeps the send-code button's enabled state in step with the phone field, checking the text after
 * every change.
 */
package com.ec2.yspay.activity;

import android.text.Editable;
import android.text.TextWatcher;

class RegisterPhoneWatcher implements TextWatcher {

	final RegisterActivity activity;

	RegisterPhoneWatcher(RegisterActivity registerActivity) {
		this.activity = registerActivity;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// the send-code button is only enabled for an 11-digit phone number
		if (s.length() == 11) {
			this.activity.codeButton.setEnabled(true);
		} else {
			this.activity.codeButton.setEnabled(false);
		}
	}

}
