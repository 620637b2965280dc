/*
 * Opens the shop list screen with request code 101, which
 * UserDefinedReportFragment.onActivityResult checks before reloading the shop name and report
 * data.
 */
package com.ec2.yspay.report;

import android.content.Intent;
import android.view.View;

import com.ec2.yspay.activity.ShopListViewActivity;

class ShopClickListener implements View.OnClickListener {

	final UserDefinedReportFragment owner;

	ShopClickListener(UserDefinedReportFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent(owner.context, ShopListViewActivity.class);
		owner.startActivityForResult(intent, 101);
	}

}
