/*
 * Button handler for the print-by-trading-number screen. The done button checks the typed order id
 * and queries it, the cancel button closes the screen, and any other view id does nothing.
 */
package com.ec2.yspay.activity;

import android.view.View;

import com.ec2.yspay.R;
import com.ec2.yspay.common.StringUtils;

class PrintTradingNumberClickListener implements View.OnClickListener {

	final PrintTradingNumberActivity activity;

	PrintTradingNumberClickListener(
			PrintTradingNumberActivity printTradingNumberActivity) {
		this.activity = printTradingNumberActivity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_done:
			// The input is trimmed first, so a field holding only spaces counts as empty and shows
			// the prompt instead of starting a query.
			String orderId = this.activity.orderIdEdit.getText().toString().trim();
			if (StringUtils.isEmpty(orderId)) {
				this.activity.showToast("请输入订单号");
				return;
			} else {
				this.activity.queryOrder(orderId);
				return;
			}
		case R.id.btn_cancel:
			this.activity.finish();
			return;
		default:
			return;
		}
	}

}
