package com.ec2.yspay.activity;

import android.content.DialogInterface;

class ResetConfirmListener implements DialogInterface.OnClickListener {

    final PersonalUpdateActivity activity;

    ResetConfirmListener(PersonalUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.resetStaffPassword();
    }
}
