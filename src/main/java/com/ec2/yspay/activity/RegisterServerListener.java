/*
 * Opens ServerActivity from the register screen. The register screen and its typed input stay on
 * the back stack.
 */
package com.ec2.yspay.activity;

import android.content.Intent;
import android.view.View;

class RegisterServerListener implements View.OnClickListener {

	final RegisterActivity activity;

	RegisterServerListener(RegisterActivity registerActivity) {
		this.activity = registerActivity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(this.activity, ServerActivity.class);
		this.activity.startActivity(intent);
	}

}
