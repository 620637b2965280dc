package com.ec2.yspay.activity;

import android.view.View;

class PrintAllSureListener implements View.OnClickListener {

	final PrintAllTogetherActivity activity;

	PrintAllSureListener(PrintAllTogetherActivity printAllTogetherActivity) {
		this.activity = printAllTogetherActivity;
	}

	@Override
	public void onClick(View v) {
		this.activity.print();
	}

}
