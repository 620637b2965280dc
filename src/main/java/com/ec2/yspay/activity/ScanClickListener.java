/*
 * Calls the activity's scan() on click and does nothing else.
 */
package com.ec2.yspay.activity;

import android.view.View;

class ScanClickListener implements View.OnClickListener {

    final UserScanActivity activity;

    ScanClickListener(UserScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.scan();
    }

}
