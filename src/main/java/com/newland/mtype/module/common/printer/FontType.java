package com.newland.mtype.module.common.printer;

public enum FontType {
	NORMAL, DOUBLE_WIDTH, DOUBLE_HEIGHT, DOUBLE_WIDTH_HEIGHT
}
