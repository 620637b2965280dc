/*
 * Holds process-wide settings: a constant log tag, plus mutable debug and tablet flags.
 */
package com.chinaums.mpos;

public class AppConfig {

	public static final String logTag = Environment2.prodValue;

	public static boolean debugEnabled = false;

	public static boolean isPad = false;

}
