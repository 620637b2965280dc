package com.chinaums.mpos;

/**
 * 设备驱动日志
 */
public class ew {

	public static void a_5(String msg) {
		AppLogger.debug(msg);
	}

	public static void a(String msg, Exception e) {
		AppLogger.error(msg, e);
	}
}
