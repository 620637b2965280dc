/*
 * Closes the company screen's popup window when the attached view is tapped.
 */
package com.ec2.yspay;

import android.view.View;

class DismissPopupClickListener implements View.OnClickListener {

    final CompanyMainActivity activity;

    DismissPopupClickListener(CompanyMainActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
    }
}
