/*
 * Dismisses the clicked dialog, then finishes ValidCodeActivity.
 */
package com.ec2.yspay.activity;

import android.content.DialogInterface;

/**
 * 关闭对话框并结束页面
 */
class ValidCodeDialogListener implements DialogInterface.OnClickListener {

    final ValidCodeActivity activity;

    ValidCodeDialogListener(ValidCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
