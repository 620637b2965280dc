package com.ec2.yspay.activity;

import java.util.List;

import com.ec2.yspay.net.ResponseCallback;
import com.ec2.yspay.net.bean.OrderRecord;
import com.ec2.yspay.net.response.RefundOrderListResponse;

class RefundTradingNumberCallback implements ResponseCallback {

	final RefundTradingNumberActivity activity;

	RefundTradingNumberCallback(RefundTradingNumberActivity refundTradingNumberActivity) {
		this.activity = refundTradingNumberActivity;
	}

	@Override
	public void success(Object obj) {
		RefundOrderListResponse bgr = (RefundOrderListResponse) obj;
		// the first page replaces the list, later pages are appended
		if (this.activity.page == 1) {
			this.activity.orderList.clear();
			this.activity.refreshLayout.refreshFinish(0);
		} else {
			this.activity.refreshLayout.loadMoreFinish(0);
		}
		List<OrderRecord> list = bgr.getOrderList();
		this.activity.orderList.addAll(list);
		this.activity.page++;
		this.activity.adapter.notifyDataSetChanged();
	}

	@Override
	public void failture(Object obj) {
		RefundOrderListResponse bgr = (RefundOrderListResponse) obj;
		this.activity.showToast(bgr.getMessage());
	}

}
