/*
 * Handler that asks PayPaikaActivity to check the NFC state again for every message it receives;
 * the message contents are ignored.
 */
package com.ec2.yspay.activity;

import android.os.Handler;
import android.os.Message;

class PayPaikaHandler extends Handler {
	final PayPaikaActivity activity;

	PayPaikaHandler(PayPaikaActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.checkNfcState();
	}
}
