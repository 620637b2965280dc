/*
 * Forwards a negative-button click to the builder's negative listener, passing the dialog and -2,
 * which is DialogInterface.BUTTON_NEGATIVE.
 */
package com.ec2.yspay.widget;

import android.view.View;

class WarnWhiteRedNegativeListener implements View.OnClickListener {
    final WarnWhiteRedDialog.WarnWhiteRedDialogBuilder builder;
    private final WarnWhiteRedDialog dialog;

    WarnWhiteRedNegativeListener(WarnWhiteRedDialog.WarnWhiteRedDialogBuilder builder, WarnWhiteRedDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        builder.negativeListener.onClick(dialog,
                -2);
    }
}
