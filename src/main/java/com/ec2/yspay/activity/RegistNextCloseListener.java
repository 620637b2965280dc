/*
 * Close button that finishes the password step screen, returning to the screen beneath it.
 */
package com.ec2.yspay.activity;

import android.view.View;

class RegistNextCloseListener implements View.OnClickListener {

	final RegistNextActivity activity;

	RegistNextCloseListener(RegistNextActivity registNextActivity) {
		this.activity = registNextActivity;
	}

	@Override
	public void onClick(View v) {
		this.activity.finish();
	}

}
