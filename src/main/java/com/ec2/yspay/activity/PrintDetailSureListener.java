package com.ec2.yspay.activity;

import android.view.View;

class PrintDetailSureListener implements View.OnClickListener {

	final PrintDetailActivity activity;

	PrintDetailSureListener(PrintDetailActivity printDetailActivity) {
		this.activity = printDetailActivity;
	}

	@Override
	public void onClick(View v) {
		this.activity.print();
	}

}
