package com.ec2.yspay.common;

import android.app.Activity;
import android.os.SystemClock;
import android.view.KeyEvent;

/**
 * 两秒内连按两次返回键退出程序
 */
public class BackKeyHandler {
	private final Activity activity;
	private long lastPressTime = -1;

	public BackKeyHandler(Activity activity) {
		this.activity = activity;
	}

	public boolean handleBackKey(KeyEvent event) {
		long now = SystemClock.uptimeMillis();
		if (lastPressTime < 0 || now - lastPressTime > 2000) {
			ToastUtil.show(activity, "再按一次退出程序");
			lastPressTime = now;
		} else {
			activity.finish();
		}
		return true;
	}
}
