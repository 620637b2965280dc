package com.ec2.yspay.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * 联系客服：拨打客服电话
 */
class ContactClickListener implements View.OnClickListener {
	final OpenServerActivity activity;

	ContactClickListener(OpenServerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String phone = OpenServerActivity.supportPhone == null ? "400-0000000" : OpenServerActivity.supportPhone;
		activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
	}
}
