package com.newland.mtype.module.common.printer;

public enum ThrowType {
	BY_LINE, BY_STEP
}
