package com.ec2.yspay;

import android.view.View;

class CashCollectRefreshClickListener implements View.OnClickListener {

    final CashCollectListActivity activity;

    CashCollectRefreshClickListener(CashCollectListActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.showDatePicker();
    }
}
