package com.ec2.yspay.activity;

import android.os.Bundle;
import android.view.View;

import com.ec2.yspay.R;
import com.ec2.yspay.widget.MyTitle;

/**
 * Description:服务协议
 */
public class ServerActivity extends BaseNoLoginActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_server);
		((MyTitle) findViewById(R.id.rl_top)).setBackListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
