/*
 * Done button of the refund trading number screen. A non-empty trimmed order id opens
 * RefundDetailActivity with that id, the isBankCard flag as "isCeXiao", and the title. An empty id
 * shows a toast. This screen stays open either way, and any other view id does nothing.
 */
package com.ec2.yspay.activity;

import android.content.Intent;
import android.view.View;

import com.ec2.yspay.R;
import com.ec2.yspay.common.StringUtils;

class RefundTradingNumberClickListener implements View.OnClickListener {

	final RefundTradingNumberActivity activity;

	RefundTradingNumberClickListener(RefundTradingNumberActivity refundTradingNumberActivity) {
		this.activity = refundTradingNumberActivity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_done:
			String orderId = this.activity.orderIdEdit.getText().toString().trim();
			// Because the input is trimmed first, spaces alone count as empty.
			if (StringUtils.isEmpty(orderId)) {
				this.activity.showToast("请填写订单号！");
				return;
			} else {
				Intent intent = new Intent(this.activity.context, RefundDetailActivity.class);
				intent.putExtra("orderId", orderId);
				intent.putExtra("isCeXiao", this.activity.isBankCard);
				intent.putExtra("title", this.activity.title);
				this.activity.startActivity(intent);
				return;
			}
		default:
			return;
		}
	}

}
