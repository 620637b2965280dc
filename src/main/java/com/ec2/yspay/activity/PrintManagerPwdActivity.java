/*
 * Shows a manager password screen whose confirm handler opens PrintAllTogetherActivity without
 * reading any input.
 */
package com.ec2.yspay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ec2.yspay.R;

public class PrintManagerPwdActivity extends BaseActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_print_manager_pwd);
	}
	
	public void onclick_sure(View v){
		Intent intent = new Intent(context,PrintAllTogetherActivity.class);		
		startActivity(intent);	
		// Finishing removes this screen from the back stack, so Back from the next screen skips
		// it.
		finish();
	}
}
