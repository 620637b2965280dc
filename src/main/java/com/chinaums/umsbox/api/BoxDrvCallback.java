package com.chinaums.umsbox.api;

/**
 * 盒子刷卡器驱动回调
 */
public interface BoxDrvCallback {

	void onReceive(byte[] data);

	void onTimeout();

	void onError(int code, String msg);

	void onWarning(int code, String msg);
}
