/*
 * Enables the forgot-password get-code button only while the phone field holds exactly 11
 * characters.
 */
package com.ec2.yspay.activity;

import android.text.Editable;
import android.text.TextWatcher;

class PhoneTextWatcher2 implements TextWatcher {
	
	final ForgetPasswordActivity activity;

	PhoneTextWatcher2(ForgetPasswordActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
		// s is the whole field text after the edit and is not trimmed, so spaces count toward the
		// 11; 10 or 12 characters disable the button.
		if (s.length() == 11)
		{
			//输入满11位手机号，才能点击按钮
			activity.getCodeButton.setEnabled(true);
		} else {
			activity.getCodeButton.setEnabled(false);
		}
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
		
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		
		
	}
}
