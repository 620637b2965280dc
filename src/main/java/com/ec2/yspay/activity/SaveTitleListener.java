package com.ec2.yspay.activity;

import android.view.View;

class SaveTitleListener implements View.OnClickListener {

    final PersonalUpdateActivity activity;

    SaveTitleListener(PersonalUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.saveStaff();
    }
}
