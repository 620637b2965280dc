/*
 * Handles Bluetooth discovery broadcasts for a BluetoothCommManager, reading and writing that
 * manager's fields directly. A discovery-started broadcast sets its discoveryState to START. While
 * in START, each found device is reported once to deviceListener. The finished broadcast sets the
 * state back to NOTSTART, reports search completion and unregisters the manager's searchReceiver.
 */
package com.landicorp.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.landicorp.robert.comm.api.CommType;
import com.landicorp.robert.comm.api.DeviceInfo3;

class DeviceFoundReceiver extends BroadcastReceiver {

	DeviceFoundReceiver(BluetoothCommManager b) {
		owner = b;
	}

	final BluetoothCommManager owner;

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ((owner.discoveryState == DiscoveryState.START)
				&& BluetoothDevice.ACTION_FOUND.equals(action)) {
			BluetoothDevice remoteDevice = intent
					.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
			// Duplicates are detected by device name in attributes, which maps name to address.
			// Two devices with the same name are therefore reported once, and the first address is
			// kept.
			if (!owner.attributes.containsKey(remoteDevice.getName())) {
				// Without a listener the device is not recorded either, so it can still be
				// reported if found again later.
				if (owner.deviceListener != null) {

					DeviceInfo3 deviceInfo = new DeviceInfo3();
					deviceInfo.setCommType(CommType.BLUETOOTH);
					deviceInfo.setName(remoteDevice.getName());
					deviceInfo.setAddress(remoteDevice.getAddress());
					owner.deviceListener.onDeviceFound(deviceInfo);
					owner.attributes.put(remoteDevice.getName(),
							remoteDevice.getAddress());
				}
			} else {
				Log.e("BluetoothCommManager",
						"Repeat find Device:" + remoteDevice.getName());
			}
		} else if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
			Log.e("BluetoothCommManager", "start search!");
			owner.discoveryState = DiscoveryState.START;
		} else if ((owner.discoveryState == DiscoveryState.START)
				&& BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
			Log.e("BluetoothCommManager", "complete search!");
			owner.discoveryState = DiscoveryState.NOTSTART;
			owner.deviceListener.onSearchComplete();
			if (owner.searchContext == null) {
				Log.e("BluetoothCommManager",
						"BroadcastReceiver sReceiver()--sSearchDeviceContext==null");
			} else {
				try {
					owner.searchContext.unregisterReceiver(owner.searchReceiver);
					// The static flag is cleared only when unregistering succeeds; in the
					// IllegalArgumentException case it stays as it was.
					BluetoothCommManager.searchReceiverRegistered = false;
				} catch (IllegalArgumentException e) {

					// the receiver already has unregistered
					Log.d("BluetoothCommManager", "Receiver not registered--6--");
				}
			}
		}
	}
}
