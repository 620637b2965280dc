/*
 * Handles the reply to a channel-list request made for a BusinessManagementActivity. On success it
 * stores the returned channels on that activity and shows them in its server grid; a failure
 * changes nothing.
 */
package com.ec2.yspay;

import com.ec2.yspay.adapter.ServerOpenAdapter;
import com.ec2.yspay.data.ResponseCallback;
import com.ec2.yspay.response.MoneyResponse;

class BusinessLoadCallback implements ResponseCallback {
	final BusinessManagementActivity activity;

	BusinessLoadCallback(BusinessManagementActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object obj) {
		MoneyResponse response = ((MoneyResponse) obj);
		activity.servers = response.getChannels();
		// A new adapter is built on every success, so each reply replaces whatever the grid showed
		// before.
		activity.serverAdapter = new ServerOpenAdapter(
				activity.context, activity.servers);
		activity.serverGrid
				.setAdapter(activity.serverAdapter);
	}

	@Override
	public void onFailure(Object obj) {
		
	}
}
