package com.chinaums.mpos.model;

import com.chinaums.umsswipe.api.UMSSwipeICC;

public class DriverInfo {
	//当前驱动对象
	public UMSSwipeICC driver;
	//当前驱动序号
	public int driverId;
	//当前驱动名
	public String driverName;
	//当前驱动使用的设备标识
	public String driverIdentifier;
	//当前驱动是否支持打印
	public Boolean driverSupportPrinter;
	
	/**
	 * 判断是否为同一驱动
	 */
	public Boolean equals(DriverInfo dr){
		if(driverId == dr.driverId
				&& (driverIdentifier == null ? dr.driverIdentifier == null : driverIdentifier.equals(dr.driverIdentifier))
				&& (driverName == null ? dr.driverName == null : driverName.equals(dr.driverName)))
			return true;
		else
			return false;
	}
}
