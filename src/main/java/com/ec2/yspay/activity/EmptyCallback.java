/*
 * Response callback for MainActivity requests whose success and failure results are both ignored.
 */
package com.ec2.yspay.activity;

import com.ec2.yspay.data.ResponseCallback;

class EmptyCallback implements ResponseCallback {
	final MainActivity activity;

	EmptyCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object object) {

	}

	@Override
	public void onFailure(Object object) {

	}
}
