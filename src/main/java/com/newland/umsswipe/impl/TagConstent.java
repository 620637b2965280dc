/*
 * Integer tag identifiers and a two-state connected/disconnected enum shared across the package.
 */
package com.newland.umsswipe.impl;

public class TagConstent {
	public static final int ORDER_ID = 40707;
	public static final int RESERVEL_FLAG = 40706;
	public static final int RESERVEL_COUNT = 40708;
	public static enum BTDeviceInnerState{
		STATE_CONNECTED,
		STATE_DISCONNECTED
	}
}
