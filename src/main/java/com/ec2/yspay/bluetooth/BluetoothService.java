package com.ec2.yspay.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Handler;

import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

/**
 * 蓝牙打印机连接：经SPP串口连接打印机，发送打印数据（ESC/POS指令）
 * 状态：0 无连接，1 连接失败/断开，2 连接中，3 已连接；状态变化以消息1(arg1为新状态)通知handler
 */
public class BluetoothService {

	private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

	private final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
	private final Handler handler;
	private OutputStream outputStream;
	private int state = 0;

	public BluetoothService(Context context, Handler handler) {
		this.handler = handler;
	}

	public BluetoothDevice getRemoteDevice(String address) {
		return adapter.getRemoteDevice(address);
	}

	public synchronized int getState() {
		return state;
	}

	private synchronized void setState(int state) {
		this.state = state;
		handler.obtainMessage(1, state, -1).sendToTarget();
	}

	public void connect(final BluetoothDevice device) {
		setState(2);
		new Thread() {
			@Override
			public void run() {
				try {
					adapter.cancelDiscovery();
					BluetoothSocket socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
					socket.connect();
					outputStream = socket.getOutputStream();
					setState(3);
				} catch (IOException e) {
					setState(1);
				}
			}
		}.start();
	}

	public void write(byte[] data) {
		try {
			outputStream.write(data);
			outputStream.flush();
		} catch (IOException e) {
			setState(1);
		}
	}

	/** 2 居中，其余靠左 */
	public void setAlignment(int alignment) {
		write(new byte[] { 0x1B, 0x61, (byte) (alignment == 2 ? 1 : 0) });
	}

	/** 倍高倍宽 */
	public void startTitleStyle() {
		write(new byte[] { 0x1B, 0x21, 0x30 });
	}

	public void endTitleStyle() {
		write(new byte[] { 0x1B, 0x21, 0x00 });
	}
}
