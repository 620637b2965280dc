/*
 * Closes the activity's popup window on click. popupWindow must already be set, because it is used
 * without a null check.
 */
package com.ec2.yspay.activity;

import android.view.View;

class ClosePopupClickListener implements View.OnClickListener {

    final UserScanActivity activity;

    ClosePopupClickListener(UserScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
    }

}
