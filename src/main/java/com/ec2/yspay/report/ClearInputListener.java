/*
 * Dialog button handler that empties the text of the input dialog it was built with, without
 * touching the owner's stored remark.
 */
package com.ec2.yspay.report;

import android.content.DialogInterface;

import com.ec2.yspay.widget.InputDialog;

class ClearInputListener implements DialogInterface.OnClickListener {

	final CalculatorFragment owner;
	
	private final InputDialog.InputDialogBuilder inputDialog;

	ClearInputListener(CalculatorFragment owner, InputDialog.InputDialogBuilder inputDialog) {
		this.owner = owner;
		this.inputDialog = inputDialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		inputDialog.setInputText("");
	}

}
