/*
 * Runs after a connected reader turns out to be bound already, and closes the device manager. For
 * the plugin, printSign and printTicket launch types it finishes with a plain OK; for any other
 * type it returns a success bundle.
 */
package com.chinaums.mpos;

import android.os.Bundle;

import com.chinaums.mpos.activity.management.DeviceManagerActivity;

class AuthenticatedRunnable implements Runnable {

	final ConnectDelegate owner;

	AuthenticatedRunnable(ConnectDelegate owner) {
		this.owner = owner;
	}

	@Override
	public void run() {

		Bundle bundle = new Bundle();
		bundle.putString("resultStatus", "success");
		bundle.putString("resultInfo", "易POS已连接");

		// owner.owner goes from the delegate to its ConnectDeviceCallback, which holds the
		// activity.
		String pluginType = DeviceManagerActivity.getPluginType(owner.owner.activity);

		if ("plugin".equals(pluginType) || "printSign".equals(pluginType) || "printTicket".equals(pluginType)) {
			owner.owner.activity.finishOk();
		} else {
			DeviceManagerActivity.finishWithResult(owner.owner.activity, bundle);
		}
	}
}
