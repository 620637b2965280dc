/*
 * Fills the paged order list on the refund trading number screen. Page 1 clears the items and ends
 * the pull-down refresh, while any later page ends load-more instead. The orders are then
 * appended, the page counter advances, and the adapter redraws.
 */
package com.ec2.yspay.activity;

import java.util.List;

import com.ec2.yspay.data.ResponseCallback;
import com.ec2.yspay.data.entity.OrderItem2;
import com.ec2.yspay.response.OrderListResponse;

class RefundTradingNumberCallback implements ResponseCallback {

	final RefundTradingNumberActivity activity;

	RefundTradingNumberCallback(RefundTradingNumberActivity refundTradingNumberActivity) {
		this.activity = refundTradingNumberActivity;
	}

	@Override
	public void onSuccess(Object obj) {
		OrderListResponse bgr = (OrderListResponse) obj;
		// the first page replaces the list, later pages are appended
		if (this.activity.page == 1) {
			this.activity.items.clear();
			this.activity.refreshLayout.refreshFinish(0);
		} else {
			this.activity.refreshLayout.loadMoreFinish(0);
		}
		List<OrderItem2> list = bgr.getOrders();
		this.activity.items.addAll(list);
		// page holds the next page to request. After the first response it becomes 2, so the next
		// load appends rather than clears. A failure leaves page unchanged, so a retry asks for
		// the same page.
		this.activity.page++;
		this.activity.adapter.notifyDataSetChanged();
	}

	@Override
	public void onFailure(Object obj) {
		OrderListResponse bgr = (OrderListResponse) obj;
		this.activity.showToast(bgr.getMessage());
	}

}
