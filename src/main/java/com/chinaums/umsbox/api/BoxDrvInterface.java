package com.chinaums.umsbox.api;

import android.content.Context;

/**
 * 盒子刷卡器驱动接口
 */
public interface BoxDrvInterface {

	void initDriver(Context context);

	boolean checkAndOpenDevice();

	void closeDevice();

	void register(BoxDrvCallback callback);

	void send(byte[] data);
}
