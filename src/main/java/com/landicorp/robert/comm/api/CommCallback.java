package com.landicorp.robert.comm.api;

/**
 * 通信结果回调
 */
public interface CommCallback {
	void onSendOk();

	void onError(int code, String message);

	void onProgress(byte[] data);

	void onTimeout();

	void onReceive(byte[] data);
}
