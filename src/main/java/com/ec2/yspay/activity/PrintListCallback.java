package com.ec2.yspay.activity;

import com.ec2.yspay.net.ResponseCallback;
import com.ec2.yspay.net.response.PrintListResponse;

class PrintListCallback implements ResponseCallback {

	final PrintListActivity activity;

	PrintListCallback(PrintListActivity printListActivity) {
		this.activity = printListActivity;
	}

	@Override
	public void success(Object obj) {
		PrintListResponse mlr = (PrintListResponse) obj;
		this.activity.orderList = mlr.getOrderList();
		this.activity.refreshList();
	}

	@Override
	public void failture(Object obj) {
		PrintListResponse mlr = (PrintListResponse) obj;
		this.activity.showToast(mlr.getMessage());
		this.activity.finish();
	}

}
