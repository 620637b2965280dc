/*
 * Forwards a positive-button click to the WarnDialog builder's positive listener, passing the
 * dialog and -1, which is DialogInterface.BUTTON_POSITIVE.
 */
package com.ec2.yspay.widget;

import android.view.View;

class PromptPositiveListener implements View.OnClickListener {
    final WarnDialog.Builder builder;
    private final WarnDialog dialog;

    PromptPositiveListener(WarnDialog.Builder builder, WarnDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        builder.positiveListener.onClick(dialog, -1);
    }
}
