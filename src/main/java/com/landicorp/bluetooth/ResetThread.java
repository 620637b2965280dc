package com.landicorp.bluetooth;

/**
 * 数据通道已不存在时关闭连接并报告断开
 */
class ResetThread extends Thread {
	final BluetoothCommManager manager;

	ResetThread(BluetoothCommManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		manager.closeDevice();
		if (manager.commListener != null) {
			manager.commListener.onError(20, "Bluetooth channel disconnected");
		}
	}
}
