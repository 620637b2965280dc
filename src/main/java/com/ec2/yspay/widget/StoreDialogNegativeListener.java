package com.ec2.yspay.widget;

import android.view.View;

class StoreDialogNegativeListener implements View.OnClickListener {
    final StoreDialog.StoreDialogBuilder builder;
    private final StoreDialog dialog;

    StoreDialogNegativeListener(StoreDialog.StoreDialogBuilder builder, StoreDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        builder.negativeListener.onClick(dialog,
                -2);
    }
}
