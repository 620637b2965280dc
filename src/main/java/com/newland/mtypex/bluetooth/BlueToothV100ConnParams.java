package com.newland.mtypex.bluetooth;

import com.newland.mtype.DeviceConnParams;

/**
 * 蓝牙(SPP)连接参数
 */
public class BlueToothV100ConnParams implements DeviceConnParams {

	private final String address;

	private boolean usingInsecure = false;

	public BlueToothV100ConnParams(String address) {
		this.address = address;
	}

	public String getAddress() {
		return address;
	}

	public boolean isUsingInsecure() {
		return usingInsecure;
	}

	public void setUsingInsecure(boolean usingInsecure) {
		this.usingInsecure = usingInsecure;
	}
}
