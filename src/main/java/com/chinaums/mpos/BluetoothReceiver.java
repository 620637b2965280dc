/*
 * Passes Bluetooth broadcasts to the device manager screen. Found or renamed devices go into its
 * list adapter, the start and end of discovery show and hide the searching layout, and an adapter
 * state change restarts discovery.
 */
package com.chinaums.mpos;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.chinaums.mpos.activity.management.DeviceManagerActivity;

public class BluetoothReceiver extends BroadcastReceiver {

	final DeviceManagerActivity activity;

	public BluetoothReceiver(DeviceManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// A rename comes as its own broadcast. addDevice matches it by address and updates the
		// existing row instead of adding a second one.
		if (BluetoothDevice.ACTION_FOUND.equals(action) || BluetoothDevice.ACTION_NAME_CHANGED.equals(action)) {
			BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
			AppLogger.log("device " + device.getAddress() + " " + device.getName());
			BluetoothDeviceInfo uniDevice = BluetoothDeviceInfo.fromDevice(device);
			DeviceManagerActivity.getDeviceAdapter(activity).addDevice(uniDevice);
		} else if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
			DeviceManagerActivity.getSearchingLayout(activity).setVisibility(View.VISIBLE);
		} else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
			DeviceManagerActivity.getSearchingLayout(activity).setVisibility(View.GONE);
		} else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
			// Any adapter state change triggers startDiscovery, not only the adapter being
			// switched on.
			activity.startDiscovery();
		}
	}
}
