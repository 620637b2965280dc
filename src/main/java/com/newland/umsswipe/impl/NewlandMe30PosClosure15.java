/*
 * Runnable that forwards an error code and message, fixed at construction, to the delegate's
 * onError, and does nothing when the delegate is null.
 */
package com.newland.umsswipe.impl;

import com.chinaums.umsswipe.api.UMSSwipeBasic;

class NewlandMe30PosClosure15 implements Runnable {
	final NewlandMe30Pos pos;
	final UMSSwipeBasic.ErrorCode errorCode;
	final String message;

	NewlandMe30PosClosure15(final NewlandMe30Pos pos, UMSSwipeBasic.ErrorCode errorCode, String message) {
		super();
		this.pos = pos;
		this.errorCode = errorCode;
		this.message = message;
	}

	@Override
	public void run() {
		if (this.pos.umsSwipeBasicDelegate != null) {
			this.pos.umsSwipeBasicDelegate.onError(this.errorCode, this.message);
		}

	}
}
