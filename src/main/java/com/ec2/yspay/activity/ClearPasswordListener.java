/*
 * Login dialog button that closes the dialog, empties the activity's password field and puts focus
 * back on it for a new entry.
 */
package com.ec2.yspay.activity;

import android.content.DialogInterface;

class ClearPasswordListener implements DialogInterface.OnClickListener {
	final LoginActivity activity;

	ClearPasswordListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.passwordEdit.setText("");
		activity.passwordEdit.requestFocus();
	}
}
