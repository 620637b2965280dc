package com.newland.mtype.module.common.manage;

public enum UpdateAppState {
	START, UPDATING, END
}
