/*
 * Main-thread handler for the print list screen. Any message it receives redraws the adapter and
 * ends the pull-to-refresh layout's load-more state.
 */
package com.ec2.yspay.activity;

import android.os.Handler;
import android.os.Message;

import com.ec2.yspay.widget.PullToRefreshLayout;

class PrintListHandler extends Handler {

	final PrintListActivity activity;
	private final PullToRefreshLayout refreshLayout;

	PrintListHandler(PrintListActivity printListActivity,
			PullToRefreshLayout ptrl) {
		this.activity = printListActivity;
		this.refreshLayout = ptrl;
	}

	@Override
	public void handleMessage(Message msg) {
		// The message is not inspected, so its what and arg values make no difference to what
		// happens.
		this.activity.adapter.notifyDataSetChanged();
		this.refreshLayout.loadMoreFinish(0);
	}

}
