/*
 * Requires a password before opening the print-all screen: the entered text goes to
 * PasswordCheckTask, and its callback either opens PrintAllTogetherActivity or shows the failure
 * message.
 */
package com.ec2.yspay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.ec2.yspay.R;
import com.ec2.yspay.data.ResponseCallback;
import com.ec2.yspay.request.PasswordCheckTask;
import com.ec2.yspay.response.StatusResponse2;

public class PrintManagerPwdActivity extends BaseActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_print_manager_pwd);
	}
	
	public void onclick_sure(View v){
		// The field is read at click time, so whatever it holds is sent, even empty text.
		PasswordCheckTask task = new PasswordCheckTask(context, ((EditText) findViewById(R.id.et_pwd)).getText().toString());
		task.setShowProgress(true);
		task.setCallback(new ResponseCallback() {
			@Override
			public void onSuccess(Object obj) {
				Intent intent = new Intent(context,PrintAllTogetherActivity.class);		
				startActivity(intent);	
				// Finishing here means Back from the print screen skips this password prompt.
				finish();
			}

			@Override
			public void onFailure(Object obj) {
				// The task's failure object is expected to be a StatusResponse2.
				showToast(((StatusResponse2) obj).getMessage());
			}
		});
		task.execute();
	}
}
