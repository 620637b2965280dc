/*
 * Saves the edited text as the pending phone number, submits the company info and closes the
 * popup; unlike the confirm listener, it does not reject empty text.
 */
package com.ec2.yspay;

import android.view.View;
import android.widget.EditText;

class CompanyValueSaveClickListener implements View.OnClickListener {

    final CompanyMainActivity activity;
    private final EditText editText;

    CompanyValueSaveClickListener(CompanyMainActivity act, EditText et) {
        activity = act;
        editText = et;
    }

    @Override
    public void onClick(View v) {
        activity.requestPhoneNum = editText.getText().toString();
        activity.submitCompanyInfo();
        activity.popupWindow.dismiss();
    }
}
