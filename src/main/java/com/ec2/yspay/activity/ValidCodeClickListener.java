/*
 * Checks the phone and code fields before submitting. An invalid phone number is reported first,
 * then an empty code, and submitCode is called only when both checks pass.
 */
package com.ec2.yspay.activity;

import android.view.View;

import com.ec2.yspay.common.AppUtils;

class ValidCodeClickListener implements View.OnClickListener {

    final ValidCodeActivity activity;

    ValidCodeClickListener(ValidCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String phone = activity.phoneEdit.getText().toString().trim();
        String code = activity.codeEdit.getText().toString().trim();
        if (AppUtils.isPhoneNumber(phone)) {
            if (AppUtils.isEmpty(code)) {
                activity.showToast("请输入短信验证码");
            }
            else {
                // Only the code is passed on. The phone number is checked but not sent from here.
                activity.submitCode(code);
            }
        }
        else {
            activity.showToast("请输入正确的手机号");
        }
    }

}
