package com.landicorp.robert.comm.api;

import android.content.Context;

import com.landicorp.robert.comm.control.CommListener;
import com.landicorp.robert.comm.control.HeadsetCommController;

import java.util.List;

/**
 * 音频通信管理：通过耳机口控制器收发数据帧
 */
public class AudioCommManager extends CommManager implements CommListener {
	private static AudioCommManager instance;
	private final Context context;
	private final HeadsetCommController controller = new HeadsetCommController();
	private CommCallback callback;

	private AudioCommManager(Context context) {
		this.context = context;
	}

	public static synchronized AudioCommManager getInstance(Context context) {
		if (instance == null) {
			instance = new AudioCommManager(context);
		}
		return instance;
	}

	@Override
	public int openDevice(String address, CommCallback callback) {
		this.callback = callback;
		return controller.open(null, context, this);
	}

	@Override
	public int exchangeData2(List sendData, long timeout) {
		byte[] data = new byte[sendData.size()];
		for (int i = 0; i < data.length; i++) {
			data[i] = (Byte) sendData.get(i);
		}
		return controller.sendData(data);
	}

	@Override
	public void stopExchange() {
		controller.clearPending();
	}

	@Override
	public void closeResource2() {
		controller.close();
	}

	@Override
	public void closeDevice() {
		controller.close();
	}

	public void onData(byte[] data) {
		if (callback != null) {
			callback.onReceive(data);
		}
	}

	public void onMessage(byte[] data) {
		if (callback != null) {
			callback.onProgress(data);
		}
	}

	public void onSend(byte command) {
		if (callback != null) {
			callback.onSendOk();
		}
	}

	public void onError(int code, String message) {
		if (callback != null) {
			callback.onError(code, message);
		}
	}

	public void onDeviceUnplugged() {
		if (callback != null) {
			callback.onError(20, "Audio device unplugged");
		}
	}

	public void onDevicePlugged() {
	}

	public void onCancel(byte[] data) {
	}

	public void onParameter(byte[] data) {
	}

	public void onShutDown(byte[] data) {
	}
}
