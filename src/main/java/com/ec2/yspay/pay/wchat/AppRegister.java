/*
 * Broadcast receiver that, for every intent it receives, creates a pay API through the factory
 * with a null second argument and checks the app ID.
 */
package com.ec2.yspay.pay.wchat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AppRegister extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// 注册应用 ID
		com.e.a.b.factory.PayApiFactory.create(context, null).checkAppId("YOUR_APP_ID");
	}
}
