/*
 * Validates the trimmed phone number with AppUtils.isPhoneNumber and, if it passes, requests an
 * SMS code. Otherwise it shows a toast.
 */
package com.ec2.yspay.activity;

import android.view.View;

import com.ec2.yspay.common.AppUtils;

class SendCodeClickListener implements View.OnClickListener {

    final ValidCodeActivity activity;

    SendCodeClickListener(ValidCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String phone = activity.phoneEdit.getText().toString().trim();
        if (AppUtils.isPhoneNumber(phone)) {
            // The button is disabled before sending, so a second tap cannot send again.
            // SmsCodeCallback re-enables it on failure.
            activity.getCodeButton.setEnabled(false);
            activity.sendCode(phone);
        }
        else {
            activity.showToast("请输入正确的手机号");
        }
    }

}
