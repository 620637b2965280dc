package com.newland.mtypex.command;

public enum Alignment {
	LEFT, RIGHT
}
