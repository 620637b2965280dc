package com.ec2.yspay.activity;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {

    final PersonalUpdateActivity activity;

    DeleteConfirmListener(PersonalUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.deleteStaff(4);
    }
}
