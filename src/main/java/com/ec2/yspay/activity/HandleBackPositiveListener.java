package com.ec2.yspay.activity;

import android.content.DialogInterface;

class HandleBackPositiveListener implements DialogInterface.OnClickListener {

    final PersonalUpdateActivity activity;

    HandleBackPositiveListener(PersonalUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.saveStaff();
    }
}
