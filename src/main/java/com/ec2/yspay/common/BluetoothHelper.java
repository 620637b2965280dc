package com.ec2.yspay.common;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

/**
 * 蓝牙设备搜索
 */
public class BluetoothHelper {
	private static BluetoothHelper instance;
	private final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();

	public static synchronized BluetoothHelper getInstance(Context context) {
		if (instance == null) {
			instance = new BluetoothHelper();
		}
		return instance;
	}

	/** 开始搜索附近的设备，结果以 ACTION_FOUND 广播返回 */
	public void startScan() {
		if (adapter == null) {
			return;
		}
		if (adapter.isDiscovering()) {
			adapter.cancelDiscovery();
		}
		adapter.startDiscovery();
	}
}
