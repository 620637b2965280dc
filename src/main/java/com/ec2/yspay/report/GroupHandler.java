package com.ec2.yspay.report;

import android.os.Handler;
import android.os.Message;

class GroupHandler extends Handler {

	final ReportLeftFragment owner;

	GroupHandler(ReportLeftFragment owner) {
		this.owner = owner;
	}

	// Re-expands the group whose position arrives in arg1 so its children are redrawn
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		int index = msg.arg1;
		// arg1 must be a valid group position in owner.listView.
		owner.listView.collapseGroup(index);
		owner.listView.expandGroup(index);

	}

}
