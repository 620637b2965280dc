package com.ec2.yspay.widget;

import android.view.View;

class StoreDialogPositiveListener implements View.OnClickListener {
    final StoreDialog.StoreDialogBuilder builder;
    private final StoreDialog dialog;

    StoreDialogPositiveListener(StoreDialog.StoreDialogBuilder builder, StoreDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        builder.positiveListener.onClick(dialog,
                -1);
    }
}
