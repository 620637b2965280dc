package com.newland.mtype.module.common.manage;

import com.newland.me.device.UpdateApp;
import com.newland.mtype.Module;

import java.util.Date;

public interface DeviceManager extends Module {

	void setDeviceDate(Date date);

	/**
	 * 设备支持的功能位图
	 */
	Integer getSupportedFeature();

	void reset();

	UpdateApp.UpdateAppInfo UpdateAppOrFirmware(UpdateAppState state, byte[] content);
}
