package com.ec2.yspay.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.ec2.yspay.R;
import com.ec2.yspay.common.AppUtils;
import com.ec2.yspay.request.LoginTask;

/**
 * 登录界面
 */
public class LoginActivity extends BaseNoLoginActivity {
	EditText phoneEdit;
	EditText passwordEdit;
	/** 登录前所在的界面（extra "activity"），登录后回到它 */
	Object sourceExtra;
	Intent sourceIntent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_activity);
		sourceIntent = getIntent();
		sourceExtra = sourceIntent.getSerializableExtra("activity");
		phoneEdit = (EditText) findViewById(R.id.et_userName);
		passwordEdit = (EditText) findViewById(R.id.et_userPwd);
		if (sourceIntent.hasExtra("staffMobile")) {
			phoneEdit.setText(sourceIntent.getStringExtra("staffMobile"));
		}
		findViewById(R.id.login).setOnClickListener(new LoginClickListener(this));
		findViewById(R.id.entery_register).setOnClickListener(new RegisterClickListener(this));
		findViewById(R.id.forget_password).setOnClickListener(new ForgetPasswordClickListener(this));
	}

	boolean isEmpty(String s) {
		return AppUtils.isEmpty(s);
	}

	void login(String phone, String password) {
		LoginTask task = new LoginTask(context, phone, password);
		task.setShowProgress(true);
		task.setCallback(new LoginCallback(this, phone, password));
		task.execute();
	}

	/** 密码错误，显示剩余可尝试次数 */
	void showRemainingTimes(int times) {
		new AlertDialog.Builder(context).setTitle("密码错误")
				.setMessage("密码错误，您还可以尝试" + times + "次")
				.setPositiveButton("重新输入", new ClearPasswordListener(this))
				.setNegativeButton("取消", new CancelLoginDialogListener(this)).show();
	}

	/** 账号已锁定，可通过短信验证解锁 */
	void onLoginLocked() {
		new AlertDialog.Builder(context).setTitle("账号已锁定")
				.setMessage("密码错误次数过多，账号已锁定")
				.setPositiveButton("解锁", new LockAccountListener(this))
				.setNegativeButton("取消", new DismissLoginDialogListener(this)).show();
	}

	/** 登录提示（如账号已在其他设备绑定），可解绑 */
	void showLoginNotice(String message) {
		new AlertDialog.Builder(context).setTitle("登录提示").setMessage(message)
				.setPositiveButton("解绑", new UnbindAccountListener(this))
				.setNegativeButton("取消", new CancelLoginDialogListener(this)).show();
	}
}
