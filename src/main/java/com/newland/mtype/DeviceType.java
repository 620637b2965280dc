package com.newland.mtype;

/**
 * 设备型号(PID)
 */
public enum DeviceType {
	ME30, ME31, UNKNOWN
}
