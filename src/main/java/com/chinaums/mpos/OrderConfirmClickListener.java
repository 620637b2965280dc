/*
 * Click handler that passes the clicked view to OrderConfirmActivity.onCancelClick, so the cancel
 * logic stays in the activity.
 */
package com.chinaums.mpos;

import android.view.View;

import com.chinaums.mpos.activity.acquire.OrderConfirmActivity;

public class OrderConfirmClickListener implements View.OnClickListener {

	final OrderConfirmActivity activity;

	public OrderConfirmClickListener(OrderConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onCancelClick(v);
	}
}
