/*
 * Handles the server reply to a device-binding request made from the device manager. Every outcome
 * first clears the stored authorized bill merchant and terminal IDs. On timeout or error the
 * selected driver is stopped, and the screen closes with a fail bundle that carries the device ID,
 * except for the plugin, printSign and printTicket launch types. On success the device is added to
 * the session list, the selected driver is saved and a toast is shown. Three seconds later
 * BindSuccessRunnable takes over.
 */
package com.chinaums.mpos;

import android.content.Context;
import android.os.Bundle;

import com.chinaums.mpos.activity.management.DeviceManagerActivity;
import com.chinaums.mpos.model.DeviceInfo;
import com.chinaums.mpos.net.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class BindDeviceCallback extends BaseCallback {

	final DeviceManagerActivity activity;

	private final String deviceId;
	private final com.chinaums.mpos.net.action.BindDeviceAction.Request request;

	public BindDeviceCallback(DeviceManagerActivity activity, String deviceId,
			com.chinaums.mpos.net.action.BindDeviceAction.Request request) {
		this.activity = activity;
		this.deviceId = deviceId;
		this.request = request;
	}

	@Override
	public void onTimeout(Context context) {
		super.onTimeout(context);
		// Only BindSuccessRunnable writes these IDs back, so a timed-out or failed bind leaves
		// them empty.
		PreferenceStore.setAuthedBillsMid("");
		PreferenceStore.setAuthedBillsTid("");
		Bundle bundle = new Bundle();
		bundle.putString("resultStatus", "fail");
		bundle.putString("resultInfo", "设备激活超时");
		bundle.putString("deviceId", deviceId);

		DeviceManagerActivity.stopSelectedDriver(activity);
		
		String pluginType = DeviceManagerActivity.getPluginType(activity);
		
		// For plugin-style launch types the activity stays open after its driver is stopped, and
		// no result is returned here.
		if (!"plugin".equals(pluginType) && !"printSign".equals(pluginType) && !"printTicket".equals(pluginType)) {
			DeviceManagerActivity.finishWithResult(activity, bundle);
		}
	}

	@Override
	public void onSuccess(Context context, BaseResponse response) {
		DialogUtils.dismissDialog();
		PreferenceStore.setAuthedBillsMid("");
		PreferenceStore.setAuthedBillsTid("");

		DeviceInfo deviceInfo = new DeviceInfo();
		deviceInfo.deviceId = deviceId;
		deviceInfo.bindDate = ViewUtil.currentDate();
		deviceInfo.state = "1";

		List<DeviceInfo> devices = SessionData.getDevices();
		// The session list may not exist before the first bind, so a new list is started in place
		// of a null one.
		if (devices == null) devices = new ArrayList<DeviceInfo>();
		devices.add(deviceInfo);
		SessionData.setDevices(devices);

		PreferenceStore.saveDriverInfo(DeviceManagerActivity.getSelectedDriver(activity).driverId,
				DeviceManagerActivity.getSelectedDriver(activity).driverName,
				DeviceManagerActivity.getSelectedDriver(activity).driverIdentifier,
				String.valueOf(DeviceManagerActivity.getSelectedDriver(activity).driverSupportPrinter));
		DialogUtils.showToast(activity, "易POS激活成功");
		// The three-second delay keeps the success toast visible before BindSuccessRunnable closes
		// the screen.
		DeviceManagerActivity.getHandler(activity).postDelayed(new BindSuccessRunnable(this, request, deviceId), 3000);
	}

	@Override
	public void onError(Context context, String errorCode, String message, BaseResponse response) {
		super.onError(context, errorCode, message, response);
		PreferenceStore.setAuthedBillsMid("");
		PreferenceStore.setAuthedBillsTid("");
		Bundle bundle = new Bundle();
		bundle.putString("resultStatus", "fail");
		bundle.putString("resultInfo", "设备激活失败");
		bundle.putString("deviceId", deviceId);

		DeviceManagerActivity.stopSelectedDriver(activity);
		
		String pluginType = DeviceManagerActivity.getPluginType(activity);
		
		if (!"plugin".equals(pluginType) && !"printSign".equals(pluginType) && !"printTicket".equals(pluginType)) {
			DeviceManagerActivity.finishWithResult(activity, bundle);
		}
	}
}
