package com.ec2.yspay.activity;

import android.content.DialogInterface;

class ResetCancelListener implements DialogInterface.OnClickListener {

    final PersonalUpdateActivity activity;

    ResetCancelListener(PersonalUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
