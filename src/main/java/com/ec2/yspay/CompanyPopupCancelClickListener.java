/*
 * Closes the company screen's edit popup without saving any entered value when cancel is tapped.
 */
package com.ec2.yspay;

import android.view.View;

class CompanyPopupCancelClickListener implements View.OnClickListener {

    final CompanyMainActivity activity;

    CompanyPopupCancelClickListener(CompanyMainActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
    }
}
