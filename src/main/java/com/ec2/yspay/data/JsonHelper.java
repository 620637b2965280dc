/*
 * Reads an optional int field: a missing key gives the default, while a value that is present but
 * not numeric throws.
 */
package com.ec2.yspay.data;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonHelper {
	public static int getIntOrDefault(JSONObject json, String key,
		int defaultValue) throws JSONException
	{
		return json.has(key) ? json.getInt(key) : defaultValue;
	}
}
