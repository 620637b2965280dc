package com.newland.mtype.module.common.manage;

public class BatteryEntity {

	private final int chargeState;

	private final int usbState;

	public BatteryEntity(int chargeState, int usbState) {
		this.chargeState = chargeState;
		this.usbState = usbState;
	}

	public int getChargeState() {
		return chargeState;
	}

	public int getUsbState() {
		return usbState;
	}
}
