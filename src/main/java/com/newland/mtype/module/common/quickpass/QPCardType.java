package com.newland.mtype.module.common.quickpass;

public enum QPCardType {
	M1_CARD, CPU_CARD
}
