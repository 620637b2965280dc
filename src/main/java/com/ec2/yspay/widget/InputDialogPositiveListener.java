/*
 * Forwards a positive-button click to the builder's positive listener, passing the dialog and -1,
 * which is DialogInterface.BUTTON_POSITIVE.
 */
package com.ec2.yspay.widget;

import android.view.View;

class InputDialogPositiveListener implements View.OnClickListener {
    final InputDialog.InputDialogBuilder builder;
    private final InputDialog dialog;

    InputDialogPositiveListener(InputDialog.InputDialogBuilder builder, InputDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        builder.positiveListener.onClick(dialog, -1);
    }
}
