package com.newland.mtype.module.common.manage;

public class UsbPlugEntity {

	private final int plugState;

	public UsbPlugEntity(int plugState) {
		this.plugState = plugState;
	}

	public int getPlugState() {
		return plugState;
	}
}
