/*
 * Dialog button handler that copies the typed text into the owner's remark, which
 * CalculatorResultListener later hands to the payment popup, and then dismisses the dialog.
 */
package com.ec2.yspay.report;

import android.content.DialogInterface;

import com.ec2.yspay.widget.InputDialog;

class ConfirmInputListener implements DialogInterface.OnClickListener {

	final CalculatorFragment owner;
	
	private final InputDialog.InputDialogBuilder inputDialog;

	ConfirmInputListener(CalculatorFragment owner,
			InputDialog.InputDialogBuilder inputDialog) {
		this.owner = owner;
		this.inputDialog = inputDialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.remark = inputDialog.getInputText();
		dialog.dismiss();
	}

}
