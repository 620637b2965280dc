/*
 * Verification-code screen that unlocks or unbinds an account, chosen by the "state" extra. The
 * phone field is prefilled from "phone_num". sendCode requests an SMS through a SendSmsTask.
 * submitCode validates the typed code against smsSerialNo through a ValidateSmsTask.
 * onCodeVerified runs checkPhone, which sends the trimmed phone number in an UnchainTask handled
 * by UnbindCallback. CodeCountDownTimer relabels the get-code button every second for 60 seconds.
 */
package com.ec2.yspay.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ec2.yspay.R;
import com.ec2.yspay.request.SendSmsTask;
import com.ec2.yspay.request.UnchainTask;
import com.ec2.yspay.request.ValidateSmsTask;
import com.ec2.yspay.widget.MyTitle;
import com.ec2.yspay.widget.WarnOneDialog;

/**
 * @description 输入验证码处理
 */
public class ValidCodeActivity extends BaseNoLoginActivity {
	Button getCodeButton;
	CodeCountDownTimer countDownTimer;
	EditText phoneEdit, codeEdit;
	private Button nextStepButton;
	/**
	 * state starts as "" but onCreate overwrites it with the extra, which is null when the Intent
	 * carries no "state".
	 */
	String phone, smsSerialNo, state = "";//验证码业务类型
	private TextView tipsView;// 说明文本
	private MyTitle titleBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_password);
		// 60000 ms in 1000 ms steps gives about one tick per second for a minute.
		countDownTimer = new CodeCountDownTimer(60000, 1000);
		state = getIntent().getStringExtra("state");
		nextStepButton = (Button) findViewById(R.id.register_next_step);
		phoneEdit = (EditText) findViewById(R.id.et_userName);
		// getExtras() returns null when the Intent has no extras, so this line needs at least one
		// extra to be present.
		phoneEdit.setText(getIntent().getExtras().getString("phone_num"));
		titleBar = (MyTitle) findViewById(R.id.rl_top);
		tipsView = (TextView) findViewById(R.id.tv_tips);
		// Comparing on the literals means a null state just keeps the layout's default title and
		// hides nothing.
		if("LOCK".equals(state)){
			titleBar.setTitle("账号解锁");
		}else if("UNBUND".equals(state)){
			titleBar.setTitle("账号解绑");
			tipsView.setVisibility(View.VISIBLE);
		}

		// Moves the cursor to the end of the prefilled number.
		phoneEdit.setSelection(phoneEdit.getText().length());
		codeEdit = (EditText) findViewById(R.id.et_code);
		nextStepButton.setOnClickListener(new ValidCodeClickListener(this));
		phoneEdit.addTextChangedListener(new PhoneTextWatcher(this));
		// 获取验证码
		getCodeButton = (Button) findViewById(R.id.btn_getcode);
		getCodeButton.setOnClickListener(new SendCodeClickListener(this));
	}

	final void sendCode(String phone) {
		SendSmsTask sendSmsTask = new SendSmsTask(context, phone, "1");
		sendSmsTask.setCallback(new SmsCodeCallback(this));
		sendSmsTask.execute();
	}
	
	/**
	 * onCreate never sets smsSerialNo, so it is null here unless it was assigned after an SMS was
	 * sent.
	 */
	final void submitCode(String smsCode) {
		ValidateSmsTask validateSmsTask = new ValidateSmsTask(context, smsSerialNo, smsCode);
		validateSmsTask.setShowLoading(true);
		validateSmsTask.setCallback(new ValidCodeCallback(this));
		validateSmsTask.execute();
	}
	
	final void checkPhone() {
		UnchainTask unchainTask = new UnchainTask(context);
		// The number is trimmed, so spaces typed around it are not sent.
		unchainTask.setAccount(phoneEdit.getText().toString().trim());
		unchainTask.setShowLoading(true);
		unchainTask.setCallback(new UnbindCallback(this));
		unchainTask.execute();
	}
	
	final void onCodeVerified() {
		checkPhone();
	}

	final void showError(String msg) {
		showToast(msg);
	}

	final void showDialog(String title, String msg) {
		WarnOneDialog.WarnOneDialogBuilder builder = new WarnOneDialog.WarnOneDialogBuilder(context);
		builder.setTitle(title);
		builder.setMessage(msg);
		builder.setPositiveButton("确定", new ValidCodeDialogListener(this));
		builder.create().show();
	}


	// 读秒实现
	class CodeCountDownTimer extends CountDownTimer {

		/**
		 * The class is inner, not static, so it writes straight to the outer activity's
		 * getCodeButton.
		 */
		public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			getCodeButton.setText("获取验证码");
			getCodeButton.setEnabled(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division truncates; for example 4500 ms left shows "4秒" and 59999 ms shows
			// "59秒".
			getCodeButton.setText(millisUntilFinished / 1000 + "秒");
		}
	}
}
