/*
 * Dialog click handler for MainActivity dialogs that closes the dialog and does nothing else.
 */
package com.ec2.yspay.activity;

import android.content.DialogInterface;

class DismissMainDialogListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	DismissMainDialogListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
