/*
 * Form for applying to open the service, with name, phone number, QQ and email fields and a submit
 * button handled by SubmitClickListener. isEmpty counts only null and "" as empty. submitInfo
 * sends the four values in a PayApplyTask and passes its result to SubmitServerCallback.
 */
package com.ec2.yspay.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.ec2.yspay.R;
import com.ec2.yspay.request.PayApplyTask;

import java.util.Timer;

/**
 * 开通服务输入页面
 * 
 */
public class SubmitServerActivity extends BaseActivity {
	/**
	 * Static, so one value is shared by every instance of this activity.
	 */
	protected static String lastSubmitted = null;
	private Button submitButton;
	EditText nameEdit, numEdit, qqEdit, emailEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_submitserver);
		initViews();
	}

	private void initViews() {
		nameEdit = (EditText) this.findViewById(R.id.name_edittext);
		nameEdit.setFocusable(true);
		nameEdit.setFocusableInTouchMode(true);
		nameEdit.requestFocus();			
		// java.util.Timer runs ShowKeyboardTask on its own background thread after 500 ms, not on
		// the UI thread.
		Timer timer = new Timer();
		timer.schedule(new ShowKeyboardTask(this), 500);
		numEdit = (EditText) findViewById(R.id.num_edittext);
		qqEdit = (EditText) findViewById(R.id.qq_edittext);
		emailEdit = (EditText) findViewById(R.id.email_edittext);
		submitButton = (Button) findViewById(R.id.submit);
		submitButton.setOnClickListener(new SubmitClickListener(this));
	}
	
	/**
	 * Whitespace is not trimmed, so "  " counts as not empty.
	 */
	final boolean isEmpty(String str) {
		if (str == null) {
			return true;
		} else if ("".equals(str)) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * No loading indicator is requested for this task, unlike the other tasks in this package.
	 */
	final void submitInfo(String name, String phone, String qq, String email) {
		PayApplyTask task = new PayApplyTask(context, name, phone, qq, email);
		task.setCallback(new SubmitServerCallback(this));
		task.execute();
	}
}
