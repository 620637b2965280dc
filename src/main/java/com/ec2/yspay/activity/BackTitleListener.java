package com.ec2.yspay.activity;

import android.view.View;

class BackTitleListener implements View.OnClickListener {

    final PersonalUpdateActivity activity;

    BackTitleListener(PersonalUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.handleBack();
    }
}
