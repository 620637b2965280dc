/*
 * First step of password recovery: the phone field is prefilled from the "phone_num" extra, and
 * there is a button to request an SMS code and a next-step button. sendSmsCode runs SendSmsTask
 * and resetPassword runs ValidateSmsTask, each with its own callback. CodeCountdownTimer relabels
 * getCodeButton with the seconds left and re-enables it when done.
 */
package com.ec2.yspay.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.EditText;

import com.ec2.yspay.R;
import com.ec2.yspay.request.SendSmsTask;
import com.ec2.yspay.request.ValidateSmsTask;

public class ForgetPasswordActivity extends BaseNoLoginActivity {
	private Button nextStepButton;

	EditText userNameEdit;

	String phone, smsCode;
	EditText codeEdit;

	private boolean timerRunning = false;
	Button getCodeButton;

	CodeCountdownTimer codeTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_password);
		// 60 seconds in total, ticking once per second; it is created here but not started here.
		codeTimer = new CodeCountdownTimer(60 * 1000, 1000);

		nextStepButton = (Button) findViewById(R.id.register_next_step);
		userNameEdit = (EditText) findViewById(R.id.et_userName);
		userNameEdit.setText(getIntent().getExtras().getString("phone_num"));
		userNameEdit.setSelection(userNameEdit.getText().length());
		codeEdit = (EditText) findViewById(R.id.et_code);
		nextStepButton.setOnClickListener(new ForgetPasswordNextListener(this));
		getCodeButton = (Button) findViewById(R.id.btn_getcode);
		// The code button starts enabled only when the prefilled number has exactly 11 characters.
		if (getIntent().getExtras().getString("phone_num").length() == 11) {
			getCodeButton.setEnabled(true);
		} else {
			getCodeButton.setEnabled(false);
		}
		userNameEdit.addTextChangedListener(new PhoneTextWatcher2(this));
		getCodeButton.setOnClickListener(new SendCodeListener(this));

	}

	final void sendSmsCode(String phone) {
		SendSmsTask task = new SendSmsTask(context, phone, "1");
		task.setCallback(new SendCodeCallback(this));
		task.execute();
	}

	final void resetPassword(String verifyCode) {
		// Pairs the smsCode field, which is assigned outside onCreate, with the code the user
		// typed.
		ValidateSmsTask task = new ValidateSmsTask(context, smsCode, verifyCode);
		// Shows progress while validating; sendSmsCode does not set this.
		task.setShowProgress(true);
		task.setCallback(new ResetPasswordCallback(this));
		task.execute();
	}

	// 定义内部类，继承CountDownTimer
	class CodeCountdownTimer extends CountDownTimer {
		public CodeCountdownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Restores the original label and re-enables the button so another code can be
			// requested.
			getCodeButton.setText("获取验证码");
			getCodeButton.setEnabled(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division truncates, so 45,600 ms remaining shows "45秒".
			getCodeButton.setText(millisUntilFinished / 1000 + "秒");
		}
	}
}
