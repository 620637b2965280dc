/*
 * Callback that receives the mPOS transaction result bundle for the card-payment test screen and
 * keeps a reference to that activity.
 */
package com.ec2.yspay.test.lhx;

import android.os.Bundle;

import com.chinaums.mpos.callback.MposCallback;

class UnionPayCallback implements MposCallback {
	final TestUnionPayActivity activity; 
	
	UnionPayCallback(TestUnionPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void umsTransactionResult(Bundle resultBundle) {
		"1".endsWith(resultBundle.getString("environment"));
	}
	
}
