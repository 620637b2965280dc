/*
 * Enables the get-code button exactly when the phone field holds 11 characters and disables it
 * otherwise.
 */
package com.ec2.yspay.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 电话号改变时的处理
 */
class PhoneTextWatcher implements TextWatcher {

    final ValidCodeActivity activity;

    PhoneTextWatcher(ValidCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only the length is checked, not the content. For example, "1380013800a" enables the
        // button, and SendCodeClickListener still validates the number with AppUtils.isPhoneNumber
        // before sending.
        if (s.length() == 11) {
            activity.getCodeButton.setEnabled(true);
        }
        else {
            activity.getCodeButton.setEnabled(false);
        }
    }

}
