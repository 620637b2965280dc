package com.ec2.yspay.common;

import android.content.Context;

/**
 * 本地保存的登录信息
 */
public class PreferenceUtils {

	private static void save(Context context, String key, String value) {
		context.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	public static void saveUserName(Context context, String userName) {
		save(context, "userName", userName);
	}

	public static void savePassword(Context context, String password) {
		save(context, "password", password);
	}

	public static void saveUuid(Context context, String uuid) {
		save(context, "uuid", uuid);
	}
}
