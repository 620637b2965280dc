/*
 * Confirms a field edit in the company popup. Non-empty text is copied into the pending request
 * field chosen by the input type, then the company info is submitted and the popup closes. Empty
 * text only shows a toast.
 */
package com.ec2.yspay;

import android.view.View;
import android.widget.EditText;

class CompanyEditConfirmClickListener implements View.OnClickListener {

    final CompanyMainActivity activity;
    private final EditText editText;
    private final int inputType;

    CompanyEditConfirmClickListener(CompanyMainActivity act, EditText et, int type) {
        activity = act;
        editText = et;
        inputType = type;
    }

    @Override
    public void onClick(View v) {
        String value = editText.getText().toString();
        if (!value.isEmpty()) {
            // Type 0 is company name, 1 is user name, 2 is phone number and 3 is address; any
            // other type changes no field but still submits.
            if (inputType == 0) {
                activity.requestCompanyName = editText.getText().toString();
            } else if (inputType == 1) {
                activity.requestUserName = editText.getText().toString();
            } else if (inputType == 3) {
                activity.requestCompanyAddr = editText.getText().toString();
            } else if (inputType == 2) {
                activity.requestPhoneNum = editText.getText().toString();
            }
            activity.submitCompanyInfo();
            activity.popupWindow.dismiss();
        } else {
            activity.showToast("内容不能为空");
        }
    }
}
