/*
 * Next button of the register screen. The checks run in a fixed order: the agreement checkbox,
 * then the phone format, then a non-empty code. The first one that fails shows its toast. Only
 * when all three pass is register called, and it receives the code rather than the phone.
 */
package com.ec2.yspay.activity;

import android.view.View;

import com.ec2.yspay.common.StringUtils;

class RegisterNextClickListener implements View.OnClickListener {

	final RegisterActivity activity;

	RegisterNextClickListener(RegisterActivity registerActivity) {
		this.activity = registerActivity;
	}

	@Override
	public void onClick(View v) {
		String phone = this.activity.phoneEdit.getText().toString().trim();
		String code = this.activity.codeEdit.getText().toString().trim();
		if (!this.activity.imageCheck.isChecked()) {
			this.activity.showToast("请同意服务协议");
		} else if (StringUtils.isMobileNumber(phone)) {
			if (StringUtils.isEmpty(code)) {
				this.activity.showToast("请输入短信验证码");
			} else {
				this.activity.register(code);
			}
		} else {
			this.activity.showToast("请输入正确的手机号");
		}
	}

}
