package com.newland.mtype.module.common.pin;

import com.newland.mtype.event.DeviceEvent;

/**
 * 输密结束事件
 */
public class PinInputEvent extends DeviceEvent {

	private final byte[] encrypPin;

	private final byte[] ksn;

	public PinInputEvent(byte[] encrypPin, byte[] ksn) {
		super(null, false);
		this.encrypPin = encrypPin;
		this.ksn = ksn;
	}

	public PinInputEvent(Exception exception, boolean userCanceled) {
		super(exception, userCanceled);
		this.encrypPin = null;
		this.ksn = null;
	}

	public byte[] getEncrypPin() {
		return encrypPin;
	}

	public byte[] getKsn() {
		return ksn;
	}
}
