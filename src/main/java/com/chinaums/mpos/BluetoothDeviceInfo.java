/*
 * Display model for a discovered Bluetooth device. fromDevice copies the name and address and
 * turns a null name into an empty string, so DeviceListAdapter can compare names without a null
 * check.
 */
package com.chinaums.mpos;

import android.bluetooth.BluetoothDevice;

public class BluetoothDeviceInfo {

	public String name;

	public String address;

	public boolean selected;

	public static BluetoothDeviceInfo fromDevice(BluetoothDevice device) {
		String name = device.getName();
		if (name == null) {
			name = "";
		}
		BluetoothDeviceInfo info = new BluetoothDeviceInfo();
		info.address = device.getAddress();
		info.name = name;
		return info;
	}

}
