/*
 * A TextWatcher whose three callbacks are all empty. Attaching it to a field leaves the field and
 * the register screen unchanged.
 */
package com.ec2.yspay.activity;

import android.text.Editable;
import android.text.TextWatcher;

class RegisterEmptyWatcher implements TextWatcher {

	final RegisterActivity activity;

	RegisterEmptyWatcher(RegisterActivity registerActivity) {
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
	}

}
