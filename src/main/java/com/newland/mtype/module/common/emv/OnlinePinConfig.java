package com.newland.mtype.module.common.emv;

import com.newland.mtype.module.common.pin.PinManageType;
import com.newland.mtype.module.common.pin.WorkingKey;

/**
 * IC卡交易中联机PIN的输入参数
 */
public class OnlinePinConfig {

	private WorkingKey workingKey;
	private PinManageType pinManageType;
	private int inputMaxLen;
	private byte[] pinPadding;
	private boolean enterEnabled;
	private int timeout;
	private String displayContent;

	public OnlinePinConfig(WorkingKey workingKey, PinManageType pinManageType, int inputMaxLen, byte[] pinPadding,
			boolean enterEnabled, int timeout, String displayContent) {
		this.workingKey = workingKey;
		this.pinManageType = pinManageType;
		this.inputMaxLen = inputMaxLen;
		this.pinPadding = pinPadding;
		this.enterEnabled = enterEnabled;
		this.timeout = timeout;
		this.displayContent = displayContent;
	}

	public WorkingKey getWorkingKey() {
		return workingKey;
	}

	public PinManageType getPinManageType() {
		return pinManageType;
	}

	public int getInputMaxLen() {
		return inputMaxLen;
	}

	public byte[] getPinPadding() {
		return pinPadding;
	}

	public boolean isEnterEnabled() {
		return enterEnabled;
	}

	public int getTimeout() {
		return timeout;
	}

	public String getDisplayContent() {
		return displayContent;
	}
}
