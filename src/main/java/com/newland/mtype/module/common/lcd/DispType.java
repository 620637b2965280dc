package com.newland.mtype.module.common.lcd;

public enum DispType {
	NORMAL, REVERSE
}
