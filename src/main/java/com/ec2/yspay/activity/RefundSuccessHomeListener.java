/*
 * Any click returns the app to its home screen through MyApplication.backToHome().
 */
package com.ec2.yspay.activity;

import android.view.View;

import com.ec2.yspay.common.MyApplication;

class RefundSuccessHomeListener implements View.OnClickListener {

	final RefundSuccessActivity activity;

	RefundSuccessHomeListener(RefundSuccessActivity refundSuccessActivity) {
		this.activity = refundSuccessActivity;
	}

	@Override
	public void onClick(View v) {
		MyApplication.backToHome();
	}

}
