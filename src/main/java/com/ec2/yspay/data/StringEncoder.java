package com.ec2.yspay.data;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 中文参数按 UTF-8 编码
 */
public class StringEncoder {

	public static String encode(String text) {
		if (text == null) {
			return "";
		}
		try {
			return URLEncoder.encode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return text;
		}
	}
}
