package com.landicorp.robert.comm.api;

/**
 * 设备搜索事件
 */
public interface CommEventListener {
	void onDeviceFound(DeviceInfo3 deviceInfo);

	void onSearchComplete();
}
