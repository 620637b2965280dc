package com.ec2.yspay.activity;

import android.view.View;

class NameCancelListener implements View.OnClickListener {

    final PersonalUpdateActivity activity;

    NameCancelListener(PersonalUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
    }
}
