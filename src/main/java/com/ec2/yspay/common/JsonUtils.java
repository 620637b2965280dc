package com.ec2.yspay.common;

import org.json.JSONObject;

public class JsonUtils {

	/** 可选字段，没有时返回 "" */
	public static String getString(JSONObject json, String key) {
		return json.optString(key, "");
	}
}
