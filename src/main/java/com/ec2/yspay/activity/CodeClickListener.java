package com.ec2.yspay.activity;

import android.view.View;

class CodeClickListener implements View.OnClickListener {
	final PicShowAllScreenActivity activity;

	CodeClickListener(PicShowAllScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
