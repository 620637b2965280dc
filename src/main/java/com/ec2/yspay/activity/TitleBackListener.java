package com.ec2.yspay.activity;

import android.view.View;

class TitleBackListener implements View.OnClickListener {

	final StoreManagerActivity activity;

	TitleBackListener(StoreManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
