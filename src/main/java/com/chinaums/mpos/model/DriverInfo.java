/*
 * Describes the currently selected card-reader driver: the driver object, its number, name, device
 * identifier and printer support.
 */
package com.chinaums.mpos.model;

import com.chinaums.umsswipe.api.UMSSwipeICC;

import org.apache.commons.lang3.StringUtils;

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
		// Same driver only when number, identifier and name all match; `StringUtils.equals` counts
		// two nulls as equal, and the driver object and printer flag are ignored.
		if(driverId == dr.driverId && StringUtils.equals(driverIdentifier, dr.driverIdentifier) && StringUtils.equals(driverName, dr.driverName))
			return true;
		else
			return false;
	}
}
