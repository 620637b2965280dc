/*
 * Opens the date picker on the cash collection list screen when the date view is tapped.
 */
package com.ec2.yspay;

import android.view.View;

class CashCollectDateClickListener implements View.OnClickListener {

    final CashCollectListActivity activity;

    CashCollectDateClickListener(CashCollectListActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.showDatePicker();
    }
}
