package com.landicorp.bluetooth;

import android.bluetooth.BluetoothSocket;
import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 持有 RFCOMM 连接的输入输出流：读到的数据交给 recvHandler（what=2），连接断开时通知 20
 */
class DataThread extends Thread {
	final BluetoothCommManager manager;
	private final BluetoothSocket socket;
	private InputStream input;
	private OutputStream output;
	private volatile boolean cancelled = false;

	DataThread(BluetoothCommManager manager, BluetoothSocket socket) {
		this.manager = manager;
		this.socket = socket;
		try {
			input = socket.getInputStream();
			output = socket.getOutputStream();
		} catch (IOException e) {
			Log.e("BluetoothCommManager", "get socket streams failed", e);
		}
	}

	@Override
	public void run() {
		byte[] buffer = new byte[4096];
		try {
			while (!cancelled) {
				int n = input.read(buffer);
				if (n < 0) {
					break;
				}
				if (n > 0 && manager.recvHandler != null) {
					byte[] data = new byte[n];
					System.arraycopy(buffer, 0, data, 0, n);
					Message msg = manager.recvHandler.obtainMessage(2, n, 0, data);
					msg.sendToTarget();
				}
			}
		} catch (Exception e) {
			Log.e("BluetoothCommManager", "DataThread read failed", e);
		}
		if (!cancelled) {
			notifyLost();
		}
	}

	void write(byte[] data) {
		try {
			output.write(data);
			output.flush();
		} catch (Exception e) {
			Log.e("BluetoothCommManager", "DataThread write failed", e);
			notifyLost();
		}
	}

	void cancel() {
		cancelled = true;
		try {
			socket.close();
		} catch (IOException e) {
			Log.e("BluetoothCommManager", "close socket failed", e);
		}
	}

	private void notifyLost() {
		if (BluetoothCommManager.receiveHandler != null) {
			Message msg = BluetoothCommManager.receiveHandler.obtainMessage();
			msg.arg1 = 20;
			msg.sendToTarget();
		}
	}
}
