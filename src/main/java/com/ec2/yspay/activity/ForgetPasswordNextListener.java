/*
 * Checks the forgot-password form on tap. The phone field must pass AppUtils.isPhoneNumber, then
 * the trimmed SMS code must be non-empty, and only then is the code handed to
 * activity.resetPassword. Any failed check shows a toast and stops there.
 */
package com.ec2.yspay.activity;

import android.view.View;

import com.ec2.yspay.common.AppUtils;

class ForgetPasswordNextListener implements View.OnClickListener {
	
	final ForgetPasswordActivity activity;
	
	ForgetPasswordNextListener(ForgetPasswordActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		//判断手机号码格式
        if (AppUtils.isPhoneNumber(activity.userNameEdit.getText().toString().trim()))
        {
            //验证短信验证码不为空
            String code = activity.codeEdit.getText().toString().trim();
            if (AppUtils.isEmpty(code))
            {
                activity.showToast("请输入短信验证码");
            } else {
                //校验短信验证码
                activity.resetPassword(code);
            }
        }else {
            activity.showToast("请输入正确的手机号");
        }
	}
	
}
