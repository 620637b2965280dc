/*
 * Runnable that carries a PIN result, value and info, all fixed at construction, and passes them
 * to the delegate's onReturnPINResult; when no delegate is set it does nothing.
 */
package com.newland.umsswipe.impl;

import com.chinaums.umsswipe.api.UMSSwipeBasic;

class NewlandMe30PosClosure14 implements Runnable {
	final NewlandMe30Pos pos;
	final UMSSwipeBasic.PINResult result;
	final String pinValue;
	final String pinInfo;

	NewlandMe30PosClosure14(final NewlandMe30Pos pos, UMSSwipeBasic.PINResult result, String pinValue, String pinInfo) {
		super();
		this.pos = pos;
		this.result = result;
		this.pinValue = pinValue;
		this.pinInfo = pinInfo;
	}

	@Override
	public void run() {
		if (this.pos.umsSwipeBasicDelegate != null) {
			this.pos.umsSwipeBasicDelegate.onReturnPINResult(this.result, this.pinValue, this.pinInfo);
		}
	}
}
