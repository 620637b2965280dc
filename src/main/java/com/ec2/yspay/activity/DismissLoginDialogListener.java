/*
 * Dialog click handler for LoginActivity dialogs that closes the dialog and does nothing else.
 */
package com.ec2.yspay.activity;

import android.content.DialogInterface;

class DismissLoginDialogListener implements DialogInterface.OnClickListener {
	final LoginActivity activity;

	DismissLoginDialogListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
