/*
 * Forwards a negative-button click to the builder's negative listener, passing the dialog and -2,
 * which is DialogInterface.BUTTON_NEGATIVE.
 */
package com.ec2.yspay.widget;

import android.view.View;

class InputDialogNegativeListener implements View.OnClickListener {
    final InputDialog.InputDialogBuilder builder;
    private final InputDialog dialog;

    InputDialogNegativeListener(InputDialog.InputDialogBuilder builder, InputDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        builder.negativeListener.onClick(dialog, -2);
    }
}
