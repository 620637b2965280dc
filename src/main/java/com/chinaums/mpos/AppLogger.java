package com.chinaums.mpos;

import android.util.Log;

/**
 * 日志工具，消息中的{}依次替换为参数
 */
public class AppLogger {

	private static String format(String msg, Object... args) {
		StringBuilder sb = new StringBuilder();
		int start = 0;
		for (Object arg : args) {
			int pos = msg.indexOf("{}", start);
			if (pos < 0) {
				break;
			}
			sb.append(msg, start, pos).append(arg);
			start = pos + 2;
		}
		return sb.append(msg.substring(start)).toString();
	}

	public static void debug(String msg, Object... args) {
		Log.d(AppConfig.logTag, format(msg, args));
	}

	public static void info(String msg, Object... args) {
		Log.i(AppConfig.logTag, format(msg, args));
	}

	public static void warn(String msg) {
		Log.w(AppConfig.logTag, msg);
	}

	public static void error(String msg) {
		Log.e(AppConfig.logTag, msg);
	}

	public static void error(String msg, Throwable e) {
		Log.e(AppConfig.logTag, msg, e);
	}

	public static void log(String msg) {
		Log.i(AppConfig.logTag, msg);
	}

	public static void log(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void log(String msg, Throwable e) {
		Log.i(AppConfig.logTag, msg, e);
	}

	public static void logWithTag(String tag, Object[] args) {
		Log.i(tag, format("{}", args));
	}
}
