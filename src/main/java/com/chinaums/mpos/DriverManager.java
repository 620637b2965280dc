package com.chinaums.mpos;

import android.content.Context;

import com.chinaums.mpos.model.DriverInfo;
import com.chinaums.umsswipe.drivers.UmsSwipeDriverFactory;

/**
 * 刷卡设备驱动管理：当前驱动，没有时按保存的驱动信息重建
 */
public class DriverManager implements Lifecycle {

	private static DriverManager instance = null;

	private Context context;

	private DriverInfo currentDriver;

	private DriverManager() {
	}

	public static synchronized DriverManager getInstance() {
		if (instance == null) {
			instance = new DriverManager();
		}
		return instance;
	}

	/**
	 * 获取当前驱动；driverId小于0表示没有可用的驱动
	 */
	public static DriverInfo getDriver() {
		if (instance.currentDriver == null || instance.currentDriver.driver == null) {
			DriverInfo info = PreferenceStore.getDriverInfo();
			if (info.driverId >= 0) {
				info.driver = UmsSwipeDriverFactory.newDriverInstance(info.driverId, instance.context);
				instance.currentDriver = info;
			}
			return info;
		}
		return instance.currentDriver;
	}

	public static DriverInfo getCurrentDriverInfo() {
		return instance.currentDriver;
	}

	public static void setCurrentDriver(DriverInfo driverInfo) {
		instance.currentDriver = driverInfo;
	}

	@Override
	public void init(Context context) {
		this.context = context;
	}

	@Override
	public void release() {
		currentDriver = null;
	}
}
