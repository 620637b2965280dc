/*
 * Closes the dialog it is attached to; the held list screen is not used by the click.
 */
package com.ec2.yspay;

import android.content.DialogInterface;

class DismissDialogClickListener implements DialogInterface.OnClickListener {

    final CashCollectListActivity activity;

    DismissDialogClickListener(CashCollectListActivity act) {
        activity = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
