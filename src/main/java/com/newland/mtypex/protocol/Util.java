package com.newland.mtypex.protocol;

public class Util {

	public static final int LEFT = 0;

	public static final int RIGHT = 1;
}
