package com.newland.mtype.module.common.printer;

public enum FontSettingScope {
	CHINESE, WESTERN, ALL
}
