/*
 * Asks for a manager password before a refund. The pay type and the title come from the intent,
 * and the title is shown in the bar. Confirm sends the typed password to PasswordCheckTask.
 * RefundManagerPwdCallback receives this activity, so it can read payType and title.
 */
package com.ec2.yspay.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.ec2.yspay.R;
import com.ec2.yspay.request.PasswordCheckTask;
import com.ec2.yspay.widget.MyTitle;

/**
 * Description:输入主管密码页面
 */
public class RefundManagerPwdActivity extends BaseActivity{

	String payType,title;
	private EditText pwdEdit;
	private MyTitle titleBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_refund_manager_pwd);
		pwdEdit = (EditText)findViewById(R.id.et_pwd);
		// RefundPaytypeActivity sets this to other, cash or card. It is null if the activity was
		// started without the extra.
		payType = getIntent().getStringExtra("payType");
		title = getIntent().getStringExtra("title");
		titleBar = (MyTitle) findViewById(R.id.rl_top);
		titleBar.setTitle(title);
	}
	
	public void onclick_sure(View v){
		verifyPassword();
	}
	
	/**
	 * Description:校验密码
	 */
	private void verifyPassword() {
		// The password is sent exactly as typed, with no trimming, and an empty field is sent as
		// well.
		PasswordCheckTask task = new PasswordCheckTask(context, pwdEdit.getText().toString());
		task.setShowProgress(true);
		task.setCallback(new RefundManagerPwdCallback(this));
		task.execute();
	}
}
