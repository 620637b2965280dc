package com.ec2.yspay.pay.wchat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AppRegister extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// 注册应用 ID
		com.e.a.b.f.b_2.a(context, null).a("YOUR_APP_ID");
	}
}
