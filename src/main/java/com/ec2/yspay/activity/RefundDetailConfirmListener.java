/*
 * Positive button of an input dialog on the refund detail screen. It reads the text entered in the
 * dialog built by the builder, passes it to queryTradingNumber, and then dismisses the dialog.
 */
package com.ec2.yspay.activity;

import android.content.DialogInterface;

import com.ec2.yspay.widget.InputDialog;

class RefundDetailConfirmListener implements DialogInterface.OnClickListener {

	final RefundDetailActivity activity;
	private final InputDialog.InputDialogBuilder builder;

	RefundDetailConfirmListener(RefundDetailActivity refundDetailActivity,
			InputDialog.InputDialogBuilder builder) {
		this.activity = refundDetailActivity;
		this.builder = builder;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The builder is kept because DialogInterface gives no access to the entered text. The
		// text is read before the dialog is dismissed.
		String inputText = this.builder.getInputText();
		this.activity.queryTradingNumber(inputText);
		dialog.dismiss();
	}

}
