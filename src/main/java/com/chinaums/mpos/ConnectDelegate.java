/*
 * Callback that walks a chosen Bluetooth reader through connection and authentication.
 * onDeviceConnected requests device info and makes the selected driver current. onReturnDeviceInfo
 * records printer support and asks for authentication with the server timestamp.
 * onReturnAuthenticateDeviceResult then looks up the returned terminal ID in the session device
 * list. A bound device is saved and the screen closes three seconds later through
 * AuthenticatedRunnable; an unbound one goes on to bindDevice with the encrypted terminal data.
 * Error, disconnect, no-device, low-battery and display-text events dismiss the loading dialog and
 * show a message.
 */
package com.chinaums.mpos;

import com.chinaums.mpos.activity.management.DeviceManagerActivity;
import com.chinaums.mpos.model.DeviceInfo;
import com.chinaums.umsswipe.api.UMSSwipeBasic.BatteryStatus;
import com.chinaums.umsswipe.api.UMSSwipeBasic.ErrorCode;
import com.chinaums.umsswipe.drivers.UMSSwipeDelegateAdaptor;

import java.util.Hashtable;
import java.util.List;

class ConnectDelegate extends UMSSwipeDelegateAdaptor {

	final ConnectDeviceCallback owner;
	private final String timestamp;
	private final BluetoothDeviceInfo device;

	ConnectDelegate(ConnectDeviceCallback owner, String timestamp, BluetoothDeviceInfo device) {
		this.owner = owner;
		this.timestamp = timestamp;
		this.device = device;
	}

	@Override
	public void onBatteryLow(BatteryStatus batteryStatus) {
		DialogUtils.dismissDialog();
		owner.activity.showMessage("易POS电量低，请充电");
	}

	@Override
	public void onDeviceConnected() {
		DeviceManagerActivity.getSelectedDriver(owner.activity).driver.getDeviceInfo();
		DriverManager.setCurrentDriver(DeviceManagerActivity.getSelectedDriver(owner.activity));
	}

	@Override
	public void onDeviceDisconnected() {
		DialogUtils.dismissDialog();
		owner.activity.showMessage("易POS蓝牙连接失败");
	}

	@Override
	public void onError(ErrorCode errorCode, String msg) {
		DialogUtils.dismissDialog();
		owner.activity.showMessage(msg);
	}

	@Override
	public void onNoDeviceDetected() {
		DialogUtils.dismissDialog();
		owner.activity.showMessage("无法识别此易POS");
	}

	@Override
	public void onDisplayText(String msg) {
		DialogUtils.dismissDialog();
		owner.activity.showMessage(msg);
	}
	
	@Override
	public void onReturnAuthenticateDeviceResult(String encTerm, String termId) {
		List<DeviceInfo> devices = SessionData.getDevices();
		// The terminal ID is stored before the bound check, so it is kept even when binding comes
		// next.
		PreferenceStore.setDeviceId(termId);
		boolean bound = false;
		// A null or empty session list counts as unbound.
		if (devices != null && devices.size() > 0) {
			for (int i = 0; i < devices.size(); i++) {
				if (devices.get(i).deviceId.equals(termId)) {
					bound = true;
					break;
				}
			}
		}
		if (bound) {
			// Driver id 5 is the same type that ConnectDeviceCallback uses when it creates the
			// driver.
			PreferenceStore.saveDriverInfo(5, device.name, device.address,
					String.valueOf(DeviceManagerActivity.getSelectedDriver(owner.activity).driverSupportPrinter));
			DialogUtils.dismissDialog();
			owner.activity.showMessage("易POS已连接");
			DeviceManagerActivity.getHandler(owner.activity).postDelayed(new AuthenticatedRunnable(this), 3000);
		} else {
			DialogUtils.dismissDialog();
			DeviceManagerActivity.bindDevice(owner.activity, termId, timestamp, encTerm);
		}
	}
	
	@Override
	public void onReturnDeviceInfo(Hashtable<String, String> deviceInfo) {
		// Boolean.valueOf gives false for a missing key or any value other than "true", case
		// ignored, so absent info means no printer.
		boolean isSupportedPrinter = Boolean.valueOf(deviceInfo.get("isSupportedPrinter"));
		DeviceManagerActivity.getSelectedDriver(owner.activity).driverSupportPrinter = isSupportedPrinter;
		DeviceManagerActivity.getSelectedDriver(owner.activity).driver.authenticateDevice(timestamp);
	}
}
