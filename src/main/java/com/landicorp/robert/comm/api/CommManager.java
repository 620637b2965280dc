package com.landicorp.robert.comm.api;

import android.content.Context;

import com.landicorp.bluetooth.BluetoothCommManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 通信管理：蓝牙或音频
 */
public abstract class CommManager {

	public static CommManager getInstance(CommType type, Context context) {
		switch (type) {
		case BLUETOOTH:
			return BluetoothCommManager.getInstance2(context);
		case AUDIOJACK:
			return AudioCommManager.getInstance(context);
		default:
			return null;
		}
	}

	public static void clearRecvBuffer() {
		// 接收的数据由各通道直接交给 CommCallback，此处没有缓存需要清除
	}

	public abstract int openDevice(String address, CommCallback callback);

	public abstract int exchangeData2(List sendData, long timeout);

	public abstract void closeResource2();

	public abstract void closeDevice();

	public abstract void stopExchange();

	public int exchangeData(byte[] data, long timeout) {
		List<Byte> list = new ArrayList<Byte>(data.length);
		for (byte b : data) {
			list.add(b);
		}
		return exchangeData2(list, timeout);
	}

	public void closeResource() {
		closeResource2();
	}
}
