/*
 * Completes a successful bind. It saves the bill merchant and terminal IDs from the bind request
 * as the authorized ones, then closes the device manager. For the plugin, printSign and
 * printTicket launch types it finishes with a plain OK; for any other type it returns a success
 * bundle with the device ID.
 */
package com.chinaums.mpos;

import android.os.Bundle;

import com.chinaums.mpos.activity.management.DeviceManagerActivity;

class BindSuccessRunnable implements Runnable {

	final BindDeviceCallback owner;

	private final com.chinaums.mpos.net.action.BindDeviceAction.Request request;
	private final String deviceId;

	BindSuccessRunnable(BindDeviceCallback owner,
			com.chinaums.mpos.net.action.BindDeviceAction.Request request, String deviceId) {
		this.owner = owner;
		this.request = request;
		this.deviceId = deviceId;
	}

	@Override
	public void run() {
		// These writes undo the clearing done earlier in BindDeviceCallback.onSuccess.
		PreferenceStore.setAuthedBillsMid(request.billsMID);
		PreferenceStore.setAuthedBillsTid(request.billsTID);

		Bundle bundle = new Bundle();
		bundle.putString("resultStatus", "success");
		bundle.putString("resultInfo", "设备激活成功");
		bundle.putString("deviceId", deviceId);
		
		String pluginType = DeviceManagerActivity.getPluginType(owner.activity);
		
		if ("plugin".equals(pluginType) || "printSign".equals(pluginType) || "printTicket".equals(pluginType)) {
			owner.activity.finishOk();
		} else {
			DeviceManagerActivity.finishWithResult(owner.activity, bundle);
		}
	}
}
