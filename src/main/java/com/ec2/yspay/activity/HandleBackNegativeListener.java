package com.ec2.yspay.activity;

import android.content.DialogInterface;

class HandleBackNegativeListener implements DialogInterface.OnClickListener {

    final PersonalUpdateActivity activity;

    HandleBackNegativeListener(PersonalUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
