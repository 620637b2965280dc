/*
 * Click handler that passes the clicked view to OrderConfirmActivity.onSwipeClick, so the submit
 * logic stays in the activity.
 */
package com.chinaums.mpos;

import android.view.View;

import com.chinaums.mpos.activity.acquire.OrderConfirmActivity;

public class OrderConfirmSubmitListener implements View.OnClickListener {

	final OrderConfirmActivity activity;

	public OrderConfirmSubmitListener(OrderConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onSwipeClick(v);
	}
}
