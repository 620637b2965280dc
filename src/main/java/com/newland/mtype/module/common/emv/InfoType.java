package com.newland.mtype.module.common.emv;

public enum InfoType {
	LastReverselInfo, LastTransInfo
}
