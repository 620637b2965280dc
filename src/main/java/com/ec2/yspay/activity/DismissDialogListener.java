/*
 * Only dismisses the clicked dialog. The stored activity is not used by the click.
 */
package com.ec2.yspay.activity;

import android.content.DialogInterface;

/**
 * 关闭对话框
 */
class DismissDialogListener implements DialogInterface.OnClickListener {

    final UserScanActivity activity;

    DismissDialogListener(UserScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
