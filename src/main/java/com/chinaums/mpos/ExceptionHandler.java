package com.chinaums.mpos;

/**
 * 异常上报：记入日志
 */
public class ExceptionHandler {

	public static void report(Exception e) {
		AppLogger.error("异常：", e);
	}
}
