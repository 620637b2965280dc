/*
 * Click handler for the remark input dialog. It copies the typed text into the activity's remark
 * field, then closes the dialog, so the remark is set only when this button is used.
 */
package com.ec2.yspay.activity;

import android.content.DialogInterface;

import com.ec2.yspay.widget.InputDialog.InputDialogBuilder;

class CashPayDialogListener implements DialogInterface.OnClickListener {

    final CashPayActivity activity;

    private final InputDialogBuilder choice;

    CashPayDialogListener(CashPayActivity activity, InputDialogBuilder choice) {
        this.activity = activity;
        this.choice = choice;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        activity.remark = choice.getInputText();
        arg0.dismiss();
    }

}
