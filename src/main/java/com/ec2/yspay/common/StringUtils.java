package com.ec2.yspay.common;

import java.util.regex.Pattern;

public class StringUtils {
	private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

	public static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}

	/** 是否为11位手机号 */
	public static boolean isMobileNumber(String s) {
		return s != null && MOBILE.matcher(s).matches();
	}
}
