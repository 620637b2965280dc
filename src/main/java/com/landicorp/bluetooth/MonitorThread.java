package com.landicorp.bluetooth;

import android.os.Handler;
import android.os.Looper;

/**
 * 连接监视线程，提供 monitorHandler 的消息循环
 */
class MonitorThread extends Thread {
	final BluetoothCommManager manager;

	MonitorThread(BluetoothCommManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		Looper.prepare();
		manager.monitorHandler = new Handler();
		Looper.loop();
	}
}
