package com.newland.mtype.module.common.iccard;

public enum ICCardType {
	CPUCARD, AT24CXX, AT88SC102, AT88SC1604, AT88SC1608, SLE44X2, SLE44X8
}
