/*
 * Welcome screen after login: fills in the company name, user name, last login time and company
 * logo from MyApplication.userInfo. It then posts message 1 to LoginSucHandler with a 600 ms delay
 * and starts DataInitManager. The loader and handler are built in the constructor, so both exist
 * before onCreate uses them.
 */
package com.ec2.yspay.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ec2.yspay.R;
import com.ec2.yspay.common.AsyncImageLoader;
import com.ec2.yspay.common.DataInitManager;
import com.ec2.yspay.common.MyApplication;

public class LoginSuc extends Activity {
	private TextView companyNameView;

	private TextView loginNameView;

	private TextView lastLoginTimeView;

	private AsyncImageLoader imageLoader;

	private Button loginButton;

	private Handler handler;

	private ImageView companyLogoView;

	public LoginSuc() {
		// Built in the constructor, so they are ready before onCreate runs.
		imageLoader = new AsyncImageLoader(this);
		handler = new LoginSucHandler(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_suc);

		companyNameView = (TextView) findViewById(R.id.tv_companyname);
		loginNameView = (TextView) findViewById(R.id.loginname);
		loginNameView.setText(MyApplication.userInfo.userName);
		lastLoginTimeView = (TextView) findViewById(R.id.lastlogintime);
		lastLoginTimeView.setText(MyApplication.userInfo.lastLoginTime);
		loginButton = (Button) findViewById(R.id.login);
		loginButton.setOnClickListener(new LoginSucLoginClickListener(this));
		// Appends the welcome suffix directly after the company name.
		companyNameView.setText(new StringBuilder()
				.append(MyApplication.userInfo.companyName).append("欢迎您！").toString());
		companyLogoView = (ImageView) findViewById(R.id.company_logo);
		// The logo is requested by URL and name into companyLogoView, with the nopic drawable
		// handed to the loader as well.
		imageLoader.load(MyApplication.userInfo.companyLogoUrl, MyApplication.userInfo.companyLogoName,
				companyLogoView, getResources().getDrawable(R.drawable.nopic));

		// What 1 does is decided by LoginSucHandler.
		handler.sendEmptyMessageDelayed(1, 600);
		DataInitManager manager = new DataInitManager(this);
		// init runs synchronously inside onCreate, so it starts before the delayed message is
		// delivered.
		manager.init();

	}

}
