/*
 * Calls the activity's refresh() on click, with no checks of its own.
 */
package com.ec2.yspay.activity;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {

    final UserScanActivity activity;

    RefreshClickListener(UserScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.refresh();
    }

}
