package com.ec2.yspay.activity;

import android.os.Bundle;
import android.widget.EditText;

import com.ec2.yspay.R;
import com.ec2.yspay.common.AppUtils;
import com.ec2.yspay.request.CompanyAuthTask;
import com.ec2.yspay.widget.MyTitle;

/**
 * Description:注册第二步，设置登录密码
 */
public class RegistNextActivity extends BaseNoLoginActivity {
	String userName;
	EditText pwdInput, confirmPwdInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_next_activity);
		userName = getIntent().getStringExtra("userName");
		pwdInput = (EditText) findViewById(R.id.et_pwd01);
		confirmPwdInput = (EditText) findViewById(R.id.et_pwd02);
		findViewById(R.id.register_done).setOnClickListener(new RegistNextClickListener(this));
		((MyTitle) findViewById(R.id.rl_top)).setBackListener(new RegistNextCloseListener(this));
	}

	/**
	 * Description:校验两次输入的密码，通过返回null，否则返回提示
	 */
	final String checkPassword(String pwd, String confirmPwd) {
		if (AppUtils.isEmpty(pwd) || AppUtils.isEmpty(confirmPwd))
			return "密码不能为空！";
		if (pwd.length() < 6)
			return "密码长度不能小于6位！";
		if (!pwd.equals(confirmPwd))
			return "两次输入密码不同！";
		return null;
	}

	/**
	 * Description:注册账号
	 */
	final void register(String password) {
		CompanyAuthTask task = new CompanyAuthTask(context, userName, password);
		task.setShowProgress(true);
		task.setCallback(new RegistNextCallback(this));
		task.execute();
	}
}
