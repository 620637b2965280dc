/*
 * Dialog click handler for the login screen that only closes the dialog it belongs to.
 */
package com.ec2.yspay.activity;

import android.content.DialogInterface;

class CancelLoginDialogListener implements DialogInterface.OnClickListener {
	final LoginActivity activity;

	CancelLoginDialogListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
