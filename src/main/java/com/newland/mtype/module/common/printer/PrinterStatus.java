package com.newland.mtype.module.common.printer;

public enum PrinterStatus {
	NORMAL, OUTOF_PAPER, BUSY
}
