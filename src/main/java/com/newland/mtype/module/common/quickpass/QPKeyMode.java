package com.newland.mtype.module.common.quickpass;

public enum QPKeyMode {
	KEY_A, KEY_B
}
