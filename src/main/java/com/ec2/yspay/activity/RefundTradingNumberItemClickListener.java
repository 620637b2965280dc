/*
 * Tapping a row opens RefundDetailActivity for that row's order. It sends the same "isCeXiao" and
 * "title" extras as the done button.
 */
package com.ec2.yspay.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ec2.yspay.data.entity.OrderItem2;

class RefundTradingNumberItemClickListener implements AdapterView.OnItemClickListener {

	final RefundTradingNumberActivity activity;

	RefundTradingNumberItemClickListener(RefundTradingNumberActivity refundTradingNumberActivity) {
		this.activity = refundTradingNumberActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this.activity.context, RefundDetailActivity.class);
		// position is used directly as an index into items, so the adapter's rows must match that
		// list one to one. For example, a header row would shift every index by one.
		intent.putExtra("orderId", ((OrderItem2) this.activity.items.get(position)).getOrderId());
		intent.putExtra("isCeXiao", this.activity.isBankCard);
		intent.putExtra("title", this.activity.title);
		this.activity.startActivity(intent);
	}

}
