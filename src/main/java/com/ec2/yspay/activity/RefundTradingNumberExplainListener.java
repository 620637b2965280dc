/*
 * Opens ExplainActivity and passes this screen's explain field as its "title" extra.
 */
package com.ec2.yspay.activity;

import android.content.Intent;
import android.view.View;

class RefundTradingNumberExplainListener implements View.OnClickListener {

	final RefundTradingNumberActivity activity;

	RefundTradingNumberExplainListener(RefundTradingNumberActivity refundTradingNumberActivity) {
		this.activity = refundTradingNumberActivity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this.activity.context, ExplainActivity.class);
		intent.putExtra("title", this.activity.explain);
		this.activity.startActivity(intent);
	}

}
