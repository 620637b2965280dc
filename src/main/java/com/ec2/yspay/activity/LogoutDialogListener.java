/*
 * Confirm button of MainActivity's logout dialog; it logs out first and then closes the dialog.
 */
package com.ec2.yspay.activity;

import android.content.DialogInterface;

class LogoutDialogListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	LogoutDialogListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.logout();
		dialog.dismiss();
	}
}
