/*
 * Sends a code request for the typed phone number if it passes AppUtils.isPhoneNumber, and
 * otherwise shows a toast.
 */
package com.ec2.yspay.activity;

import android.view.View;

import com.ec2.yspay.common.AppUtils;

class SendCodeListener implements View.OnClickListener {
	
	final ForgetPasswordActivity activity;
	
	SendCodeListener(ForgetPasswordActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		
		String phoneNum = activity.userNameEdit.getText().toString().trim();
		if (AppUtils.isPhoneNumber(phoneNum)) {
			// Disabled before the request so repeated taps cannot send twice. SendCodeCallback
			// keeps it off on success and turns it back on after a failure.
			activity.getCodeButton.setEnabled(false);
			//请求发送验证码
			activity.sendSmsCode(phoneNum);

		} else {
			activity.showToast("请输入正确的手机号");
		}
	}
}
