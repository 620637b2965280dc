package com.newland.mtype.module.common.pin;

public enum PinManageType {
	FIXED, MKSK, DUKPT
}
