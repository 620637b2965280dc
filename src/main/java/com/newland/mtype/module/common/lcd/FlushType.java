package com.newland.mtype.module.common.lcd;

public enum FlushType {
	ALL, PART
}
