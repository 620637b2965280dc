package com.ec2.yspay.common;

import android.content.Context;
import android.util.Base64;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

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

	/** 密码不存明文，只存加盐的 PBKDF2 摘要（盐:摘要，Base64） */
	public static void savePassword(Context context, String password) {
		try {
			byte[] salt = new byte[16];
			new SecureRandom().nextBytes(salt);
			byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
					.generateSecret(new PBEKeySpec(password.toCharArray(), salt, 10000, 256)).getEncoded();
			save(context, "password", Base64.encodeToString(salt, Base64.NO_WRAP) + ":" + Base64.encodeToString(hash, Base64.NO_WRAP));
		} catch (GeneralSecurityException e) {
			e.printStackTrace();
		}
	}

	public static void saveUuid(Context context, String uuid) {
		save(context, "uuid", uuid);
	}
}
