package com.ec2.yspay.activity;

import android.view.View;

class RemarkButtonListener implements View.OnClickListener {

	final CashPayActivity activity;

	RemarkButtonListener(CashPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showRemarkDialog();
	}
}
