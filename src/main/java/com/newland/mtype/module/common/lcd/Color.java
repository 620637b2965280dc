package com.newland.mtype.module.common.lcd;

public enum Color {
	BLACK, WHITE, RED, GREEN, BLUE
}
