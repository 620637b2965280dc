/*
 * Lets a user who is not logged in set a new password for the account named by the "userName"
 * intent extra. A tap on the done button reads both password fields and runs validatePassword. If
 * it returns a message, that message is shown as a toast; otherwise the first field goes to
 * submitNewPassword, which runs a ResetPasswordTask and closes the screen when it succeeds.
 */
package com.ec2.yspay.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.ec2.yspay.R;
import com.ec2.yspay.common.AppUtils;
import com.ec2.yspay.request.ResetPasswordTask;

public class ResetPasswordActivity extends BaseNoLoginActivity {
	Button doneButton;
	EditText newPasswordInput, confirmPasswordInput;
	String userName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reset_password);

		// Null if the launching intent has no such extra; it is passed to ResetPasswordTask as is.
		userName = getIntent().getStringExtra("userName");
		doneButton = (Button) findViewById(R.id.register_done);
		doneButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String s1 = newPasswordInput.getText().toString();
				String s2 = confirmPasswordInput.getText().toString();
				String msg = validatePassword(s1, s2);
				if (msg != null) {
					Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
					return;
				}
				submitNewPassword(s1);
			}
		});
		newPasswordInput = (EditText) findViewById(R.id.et_pwd01);
		confirmPasswordInput = (EditText) findViewById(R.id.et_pwd02);
	}

	/**
	 * Returns null when the input is acceptable, otherwise the message to show. The checks run in
	 * order: an empty field, then a first field shorter than 6, then a mismatch. So "abc12" with
	 * "xyz" fails on length before the mismatch is checked.
	 */
	final String validatePassword(String s1, String s2) {
		if (AppUtils.isEmpty(s1) || AppUtils.isEmpty(s2))
			return "密码不能为空！";
		if (s1.length() < 6) {
			return "密码长度不能小于6位！";
		}
		if (!s1.equals(s2))
			return "两次输入密码不同！";
		return null;
	}

	final void submitNewPassword(String newPassword) {
		ResetPasswordTask changePwdTask = new ResetPasswordTask(context, userName, newPassword);
		changePwdTask.setShowProgress(true);
		changePwdTask.setHandler(new ResetPasswordTask.Handler() {
			@Override
			public void onSuccess() {
				finish();
			}
		});
		changePwdTask.execute();
	}
}
