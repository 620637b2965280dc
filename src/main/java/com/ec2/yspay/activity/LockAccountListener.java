/*
 * Login dialog button that closes the dialog and opens ValidCodeActivity in unlock mode.
 */
package com.ec2.yspay.activity;

import android.content.DialogInterface;
import android.content.Intent;

class LockAccountListener implements DialogInterface.OnClickListener {
	final LoginActivity activity;

	LockAccountListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Intent intent = new Intent(activity.context, ValidCodeActivity.class);
		// ValidCodeActivity compares this value with "LOCK" to set its unlock title, so the two
		// strings must match exactly.
		intent.putExtra("state", "LOCK");//操作类型
		activity.startActivity(intent);
	}
}
