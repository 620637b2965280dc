/*
 * Click handler on the cash payment success screen that ends the app through MyApplication.exit()
 * when tapped.
 */
package com.ec2.yspay.activity;

import android.view.View;

import com.ec2.yspay.common.MyApplication;

class ExitPayCashClickListener implements View.OnClickListener {
	final PayCashSuccessActivity activity;

	ExitPayCashClickListener(PayCashSuccessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		MyApplication.exit();
	}
}
