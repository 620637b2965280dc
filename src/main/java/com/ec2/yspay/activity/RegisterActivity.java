/*
 * First step of registration: the user enters a phone number and an SMS code. The number is
 * prefilled from the "phone_num" extra. The get-code button starts enabled only if that value has
 * 11 characters, and two text watchers react to later edits. sendCode requests an SMS with
 * SendSmsTask. register sends verifyToken and the code to ValidateSmsTask. CodeCountDownTimer
 * relabels the code button on each tick.
 */
package com.ec2.yspay.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.ec2.yspay.R;
import com.ec2.yspay.request.SendSmsTask;
import com.ec2.yspay.request.ValidateSmsTask;

/**
 * Description:注册页面，输入手机号 验证码页面
 */
public class RegisterActivity extends BaseNoLoginActivity {
	
	Button codeButton;
	EditText phoneEdit,codeEdit;
	CheckBox imageCheck;
	/**
	 * verifyToken stays null until assigned, and register passes whatever it holds, so a token has
	 * to be obtained before register is called.
	 */
	String phone, verifyToken;
	CodeCountDownTimer timer;
	private Button nextButton;
	private TextView clearView;
	private boolean isCounting = false;

	class CodeCountDownTimer extends CountDownTimer{

		public CodeCountDownTimer(long millisInFuture,
				long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Restores the label and enables the button so a new code can be requested.
			codeButton.setText("获取验证码");
			codeButton.setEnabled(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division drops the fraction, so 59999 ms left shows 59秒.
			codeButton.setText(millisUntilFinished/1000+"秒");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_activity);
		// Runs 60000 ms in total with a tick every 1000 ms. It is created once here, so every
		// countdown reuses this timer.
		timer = new CodeCountDownTimer(1000*60, 1000);
		
		nextButton = (Button) findViewById(R.id.register_next_step);
		phoneEdit = (EditText)findViewById(R.id.et_userName);
		// getExtras() and the phone_num string must both be non-null, because both are
		// dereferenced here and again below.
		phoneEdit.setText(getIntent().getExtras().getString("phone_num"));
		phoneEdit.setSelection(phoneEdit.getText().length());
		codeEdit = (EditText)findViewById(R.id.et_code);
		
		imageCheck = (CheckBox)findViewById(R.id.check_image);
		clearView = (TextView) findViewById(R.id.check_del);
		
		clearView.setOnClickListener(new RegisterServerListener(this));
		
		nextButton.setOnClickListener(new RegisterNextClickListener(this));
		
		codeButton = (Button)findViewById(R.id.btn_getcode);
		
        // Only the length is checked, not the digits. An 11-character value enables the button and
        // a 10-character one disables it.
        if(getIntent().getExtras().getString("phone_num").length()==11){
        	codeButton.setEnabled(true);
        }
        else{
        	codeButton.setEnabled(false);
        }
		
		phoneEdit.addTextChangedListener(new RegisterPhoneWatcher(this));
		
		codeButton.setOnClickListener(new RegisterCodeClickListener(this));
		
		phoneEdit.addTextChangedListener(new RegisterEmptyWatcher(this));
	}
	
	/**
	 * Description:发送验证码
	 */
	final void sendCode(String phoneNumber){
		SendSmsTask task = new SendSmsTask(context, phoneNumber, "0");
		task.setCallback(new RegisterCodeCallback(this));
		task.execute();
	}
	
	/**
	 * Description:验证验证码是否正确
	 */
	final void register(String smsCode){
			 ValidateSmsTask task4 = new ValidateSmsTask(context, verifyToken, smsCode);
			 task4.setShowProgress(true);
			 task4.setCallback(new RegisterCallback(this));
			 task4.execute();
	}
}
