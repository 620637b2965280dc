package com.ec2.yspay.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 登录成功界面停留后进入主界面（或登录前所在的界面，extra "activity"）
 */
class LoginSucHandler extends Handler {

	final LoginSuc activity;

	LoginSucHandler(LoginSuc activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1 && !activity.isFinishing()) {
			enter(activity);
		}
	}

	static void enter(LoginSuc activity) {
		Class<?> target = (Class<?>) activity.getIntent().getSerializableExtra("activity");
		Intent intent = new Intent(activity.getIntent());
		intent.setClass(activity, target != null ? target : MainActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
