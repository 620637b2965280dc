package com.ec2.yspay.common;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.ec2.yspay.activity.LoginActivity;

public class MyApplication extends Application {
	public static MyApplication instance;
	public static UserInfo userInfo = new UserInfo();
	private static List<Activity> activities = new ArrayList<Activity>();

	public String token;
	public Object myMerchantInfo;
	public String initData;
	public String initExtra;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public static void addActivity(Activity activity) {
		activities.add(activity);
	}

	public static void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	public static void onActivityStateChanged() {
		Logger.d("MyApplication", "activities: " + activities.size());
	}

	/** 保存的蓝牙打印机地址 */
	public static String b(Context context) {
		return context.getSharedPreferences("printer", Context.MODE_PRIVATE).getString("address", null);
	}

	public static void toLogin(Context context) {
		Intent intent = new Intent(context, LoginActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		context.startActivity(intent);
	}

	/** 清除登录信息，回到登录界面 */
	public static void clearUserInfo(Context context) {
		userInfo = new UserInfo();
		instance.token = null;
		for (Activity activity : new ArrayList<Activity>(activities)) {
			activity.finish();
		}
		toLogin(context);
	}

	/** 结果页的返回：关闭主界面（最早打开的界面）之上的所有界面 */
	public static void backToMain() {
		for (Activity activity : new ArrayList<Activity>(activities.subList(Math.min(1, activities.size()), activities.size()))) {
			activity.finish();
		}
	}

	public static void backToHome() {
		backToMain();
	}

	public static void finishAllActivities() {
		backToMain();
	}

	public static void exit() {
		backToMain();
	}

	public static void logout() {
		backToMain();
	}
}
