/*
 * Defers the authCode and authData strings from device authentication to pos's delegate, in that
 * order. Delivery is skipped if the delegate is null at run time.
 */
package com.newland.umsswipe.impl;

class NewlandMe30Pos$32 implements Runnable {
	final NewlandMe30Pos pos;
	final String authCode;
	final String authData;

	NewlandMe30Pos$32(NewlandMe30Pos pos, String authCode, String authData) {
		this.pos = pos;
		this.authCode = authCode;
		this.authData = authData;
	}

	public void run() {
		if (this.pos.umsSwipeBasicDelegate != null) {
			this.pos.umsSwipeBasicDelegate.onReturnAuthenticateDeviceResult(
					this.authCode, this.authData);
		}

	}
}
