package com.landicorp.robert.comm.control;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 耳机插拔广播：插入通知 7，拔出通知 8
 */
class HeadsetPlugReceiver extends BroadcastReceiver {
	final HeadsetCommController controller;

	HeadsetPlugReceiver(HeadsetCommController controller) {
		this.controller = controller;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction()) && controller.listenHandler != null) {
			controller.listenHandler.obtainMessage(intent.getIntExtra("state", 0) == 1 ? 7 : 8).sendToTarget();
		}
	}
}
