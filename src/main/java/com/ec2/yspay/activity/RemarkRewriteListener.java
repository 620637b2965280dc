package com.ec2.yspay.activity;

import android.content.DialogInterface;

import com.ec2.yspay.widget.InputDialog;

class RemarkRewriteListener implements DialogInterface.OnClickListener {

	final CashPayActivity activity;

	private final InputDialog.InputDialogBuilder inputDialog;

	RemarkRewriteListener(CashPayActivity activity, InputDialog.InputDialogBuilder inputDialog) {
		this.activity = activity;
		this.inputDialog = inputDialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		inputDialog.setInputText("");
	}
}
