/*
 * Plain holder for a bound device's id, binding state and bind date.
 */
package com.chinaums.mpos.model;

public class DeviceInfo {
	public String deviceId;
	public String state;// 绑定状态（0待激活，1销户，2激活）
	public String bindDate;
}
