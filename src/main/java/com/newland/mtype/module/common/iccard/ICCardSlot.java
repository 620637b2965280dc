package com.newland.mtype.module.common.iccard;

public enum ICCardSlot {
	IC1
}
