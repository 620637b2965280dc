package com.newland.mtype.module.common.pin;

public enum PinInputRespKey {
	ENTER, CANCEL, BACKSPACE, TIMEOUT
}
