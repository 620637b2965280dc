/*
 * Click handler on the payment success screen that ends the app through MyApplication.exit() when
 * tapped.
 */
package com.ec2.yspay.activity;

import android.view.View;

import com.ec2.yspay.common.MyApplication;

class ExitPaySuccessClickListener implements View.OnClickListener {
	final PaySuccessActivity activity;

	ExitPaySuccessClickListener(PaySuccessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		MyApplication.exit();
	}
}
