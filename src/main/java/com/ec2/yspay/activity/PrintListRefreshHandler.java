package com.ec2.yspay.activity;

import android.os.Handler;
import android.os.Message;

import com.ec2.yspay.widget.PullToRefreshLayout;

class PrintListRefreshHandler extends Handler {

	final PrintListActivity activity;
	private final PullToRefreshLayout refreshLayout;

	PrintListRefreshHandler(PrintListActivity activity, PullToRefreshLayout ptrl) {
		this.activity = activity;
		this.refreshLayout = ptrl;
	}

	@Override
	public void handleMessage(Message msg) {
		this.refreshLayout.refreshFinish(0);
	}

}
