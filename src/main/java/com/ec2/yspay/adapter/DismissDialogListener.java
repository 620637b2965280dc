/*
 * Dialog button listener whose click only dismisses the dialog that fired it.
 */
package com.ec2.yspay.adapter;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
	final PayTypeAdapter adapter;

	DismissDialogListener(PayTypeAdapter adapter) {
		this.adapter = adapter;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
