/*
 * Shown after registration succeeds. It reads a target activity class and the new user's name and
 * password from the intent. The login button's listener can call login, which runs LoginTask and
 * passes the account and password on to RegisterSucLoginCallback.
 */
package com.ec2.yspay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import com.ec2.yspay.R;
import com.ec2.yspay.request.LoginTask;

/**
 * Description:注册成功页面
 */
public class RegisterSuc extends BaseNoLoginActivity {
	Class nextActivity = null;
	/**
	 * Reassigned in onCreate to the intent that launched this activity.
	 */
	Intent intent = new Intent();
	private Button loginButton;
	String userName, userPsw;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_registersuc);

		// The "activity" extra must hold a Class, or the cast fails. The result is null when the
		// extra is absent.
		nextActivity = (Class)((Activity) context).getIntent().getSerializableExtra("activity");
		intent = this.getIntent();
		
		userName = this.getIntent().getStringExtra("userName");
		userPsw = this.getIntent().getStringExtra("userPsw");
		
		loginButton = (Button) findViewById(R.id.login);
		loginButton.setOnClickListener(new RegisterSucClickListener(this));
	}

	/**
	 * Description:登陆
	 */
	final void login(String account, String password){
		// Shows a progress dialog with 努力登录中... while the task runs. The callback also receives
		// the credentials, so it can use them after a successful login.
		LoginTask task = new LoginTask(context, account, password);
		task.setShowProgress(true);
		task.setProgressMessage("努力登录中...");
		task.setCallback(new RegisterSucLoginCallback(this,account,password));
		task.execute();
	}
}
