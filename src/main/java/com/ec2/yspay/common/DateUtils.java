package com.ec2.yspay.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具，月份从1开始
 */
public class DateUtils {

	public static String format(String pattern, Date date) {
		return new SimpleDateFormat(pattern).format(date);
	}

	public static String formatDate(String pattern, Date date) {
		return format(pattern, date);
	}

	/** 解析失败（如空日期）返回当前时间 */
	public static Date parse(String pattern, String text) {
		try {
			return new SimpleDateFormat(pattern).parse(text);
		} catch (ParseException e) {
			return new Date();
		}
	}

	public static Date parseDate(String pattern, String text) {
		return parse(pattern, text);
	}

	/** 从begin到end的天数，end在前时为负 */
	public static long daysBetween(Date begin, Date end) {
		return Math.round((end.getTime() - begin.getTime()) / 86400000.0);
	}

	public static int getYear() {
		return Calendar.getInstance().get(Calendar.YEAR);
	}

	public static int getMonth() {
		return Calendar.getInstance().get(Calendar.MONTH) + 1;
	}

	public static int getDay() {
		return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
	}

	public static int getCurrentYear() {
		return getYear();
	}

	public static int getCurrentMonth() {
		return getMonth();
	}

	public static int getDaysInMonth(int year, int month) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(year, month - 1, 1);
		return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
	}
}
