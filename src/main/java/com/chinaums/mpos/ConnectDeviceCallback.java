/*
 * Handles the server-time reply that comes before connecting to a chosen Bluetooth reader. On
 * success it stops discovery, hides the searching layout and shows a loading dialog that cannot be
 * cancelled. It then replaces the activity's selected driver with a new type-5 driver named after
 * the device, attaches a ConnectDelegate and starts the Bluetooth connection. Timeout and error
 * use only the base handling.
 */
package com.chinaums.mpos;

import android.content.Context;
import android.view.View;

import com.chinaums.mpos.activity.management.DeviceManagerActivity;
import com.chinaums.mpos.app.UmsMposContext;
import com.chinaums.mpos.model.DriverInfo;
import com.chinaums.mpos.net.action.GetServerTimeAction.GetServerTimeResponse;
import com.chinaums.mpos.net.base.BaseResponse;
import com.chinaums.umsswipe.drivers.UmsSwipeDriverFactory;

public class ConnectDeviceCallback extends BaseCallback {

	final DeviceManagerActivity activity;

	private final BluetoothDeviceInfo device;

	public ConnectDeviceCallback(DeviceManagerActivity activity, BluetoothDeviceInfo device) {
		this.activity = activity;
		this.device = device;
	}

	@Override
	public void onTimeout(Context context) {
		super.onTimeout(context);
	}

	@Override
	public void onSuccess(Context context, BaseResponse response) {
		GetServerTimeResponse res = (GetServerTimeResponse) response;
		// Adds four zero digits to the server time; for example, a ServerTime of 123 gives the
		// timestamp string "1230000". ConnectDelegate later passes this string to
		// authenticateDevice and bindDevice.
		final String timestamp = String.valueOf(res.ServerTime) + "0000";

		DeviceManagerActivity.getBluetoothAdapter(activity).cancelDiscovery();
		DeviceManagerActivity.getSearchingLayout(activity).setVisibility(View.GONE);

		DialogUtils.showLoadingDialog(activity, "易POS连接中", false);
		
		// A fresh DriverInfo replaces any earlier selection, so fields left from a previous
		// attempt are not reused.
		DeviceManagerActivity.setSelectedDriver(activity, new DriverInfo());
		DeviceManagerActivity.getSelectedDriver(activity).driverId = 5;
		DeviceManagerActivity.getSelectedDriver(activity).driverName = device.name;
		DeviceManagerActivity.getSelectedDriver(activity).driverIdentifier = device.address;
		DeviceManagerActivity.getSelectedDriver(activity).driver = UmsSwipeDriverFactory
				.newDriverInstance(5, UmsMposContext.getInstance().getAppContext());
		// The delegate is attached before startBluetooth, and it carries this timestamp and device
		// into the authentication steps.
		DeviceManagerActivity.getSelectedDriver(activity).driver.setUMSSwipeDelegate(new ConnectDelegate(this,
				timestamp, device));
		DeviceManagerActivity.getSelectedDriver(activity).driver.startBluetooth(
				DeviceManagerActivity.getSelectedDriver(activity).driverName,
				DeviceManagerActivity.getSelectedDriver(activity).driverIdentifier);
	}

	@Override
	public void onError(Context context, String errorCode, String message, BaseResponse response) {
		super.onError(context, errorCode, message, response);
	}

}
