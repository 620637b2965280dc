package com.landicorp.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 配对请求时输入 PIN，配对结束时通知等待方
 */
class PairingReceiver extends BroadcastReceiver {
	final BluetoothCommManager manager;

	PairingReceiver(BluetoothCommManager manager) {
		this.manager = manager;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
		if (device == null || manager.remoteDevice == null || !device.getAddress().equals(manager.remoteDevice.getAddress())) {
			return;
		}
		if ("android.bluetooth.device.action.PAIRING_REQUEST".equals(intent.getAction())) {
			manager.pairRequested = true;
			device.setPin(manager.pinCode.getBytes());
		} else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(intent.getAction())) {
			int state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE);
			if (state != BluetoothDevice.BOND_BONDING && manager.pairSignal != null) {
				manager.pairSignal.open();
			}
		}
	}
}
