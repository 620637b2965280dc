package com.landicorp.bluetooth;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 把收到的数据、交换超时（14）、连接断开（20）交给通信回调
 */
class SendThread extends Thread {
	final BluetoothCommManager manager;

	SendThread(BluetoothCommManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		Looper.prepare();
		BluetoothCommManager.receiveHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (manager.commListener == null) {
					return;
				}
				switch (msg.arg1) {
				case 0:
					if (manager.exchangeTimer != null) {
						manager.exchangeTimer.cancel();
						manager.exchangeTimer = null;
					}
					manager.exchanging = false;
					manager.commListener.onReceive((byte[]) msg.obj);
					break;
				case 14:
					manager.exchanging = false;
					manager.commListener.onTimeout();
					break;
				case 20:
					manager.commListener.onError(20, "Bluetooth channel disconnected");
					break;
				}
			}
		};
		Looper.loop();
	}
}
