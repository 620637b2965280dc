package com.landicorp.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 蓝牙适配器打开的广播
 */
class StateReceiver extends BroadcastReceiver {
	final BluetoothCommManager manager;

	StateReceiver(BluetoothCommManager manager) {
		this.manager = manager;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR) == BluetoothAdapter.STATE_ON) {
			manager.adapterEnabled = true;
			manager.enableSignal.open();
		}
	}
}
