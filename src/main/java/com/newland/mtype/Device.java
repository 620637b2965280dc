package com.newland.mtype;

import com.newland.mtype.module.common.manage.BatteryEntity;
import com.newland.mtype.module.common.manage.UsbPlugEntity;
import com.newland.mtype.tlv.TLVPackage;

/**
 * 已连接的设备: 取模块, 读写设备参数, 电池状态
 */
public interface Device {

	Module getStandardModule(ModuleType type);

	TLVPackage getDeviceParams(int... tags);

	void setDeviceParams(TLVPackage params);

	BatteryEntity getBatteryEntity();

	UsbPlugEntity getUsbPlugEntity();

	String getBatteryLevel();

	void cancelCurrentExecute();

	boolean isAlive();

	void destroy();
}
