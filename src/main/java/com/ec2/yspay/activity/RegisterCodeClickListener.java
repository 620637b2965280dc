/*
 * Send-code button. A phone number that passes isMobileNumber disables the button before sendCode
 * is called, so taps during the request are ignored. Any other input shows a toast and leaves the
 * button as it was.
 */
package com.ec2.yspay.activity;

import android.view.View;

import com.ec2.yspay.common.StringUtils;

class RegisterCodeClickListener implements View.OnClickListener {

	final RegisterActivity activity;

	RegisterCodeClickListener(RegisterActivity registerActivity) {
		this.activity = registerActivity;
	}

	@Override
	public void onClick(View v) {
		String phone = this.activity.phoneEdit.getText().toString().trim();
		if (StringUtils.isMobileNumber(phone)) {
			this.activity.codeButton.setEnabled(false);
			this.activity.sendCode(phone);
		} else {
			this.activity.showToast("请输入正确的手机号");
		}
	}

}
