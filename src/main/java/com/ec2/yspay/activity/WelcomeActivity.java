package com.ec2.yspay.activity;

import java.util.Timer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.ec2.yspay.R;

/**
 * 欢迎界面，停留片刻后进入登录界面
 */
public class WelcomeActivity extends Activity {
	static final long DELAY = 2000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.welcome_activity);
		Intent intent = new Intent(this, LoginActivity.class);
		new Timer().schedule(new WelcomeJumpTask(this, intent), DELAY);
	}
}
