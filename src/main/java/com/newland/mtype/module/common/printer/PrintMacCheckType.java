package com.newland.mtype.module.common.printer;

public enum PrintMacCheckType {
	MAC_NONE, MAC_X99
}
