/*
 * Forwards a click on the only button to the builder's positive listener, passing the dialog and
 * -1, which is DialogInterface.BUTTON_POSITIVE.
 */
package com.ec2.yspay.widget;

import android.view.View;

class WarnOneDialogPositiveListener implements View.OnClickListener {
    final WarnOneDialog.WarnOneDialogBuilder builder;
    private final WarnOneDialog dialog;

    WarnOneDialogPositiveListener(WarnOneDialog.WarnOneDialogBuilder builder, WarnOneDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        builder.positiveListener.onClick(dialog,
                -1);
    }
}
