/*
 * Click handler on OpenServerActivity that opens StartServerActivity, using the activity itself as
 * the Intent's context.
 */
package com.ec2.yspay.activity;

import android.content.Intent;
import android.view.View;

class StartServerClickListener implements View.OnClickListener {
	final OpenServerActivity activity;

	StartServerClickListener(OpenServerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity,StartServerActivity.class);
		activity.startActivity(intent);
	}
}
