/*
 * Defers the offline inquiry Hashtable to pos's delegate. The same instance is handed over, and
 * nothing is sent without a delegate.
 */
package com.newland.umsswipe.impl;

import java.util.Hashtable;

class NewlandMe30Pos$36 implements Runnable {
	final NewlandMe30Pos pos;
	final Hashtable inquiry;

	NewlandMe30Pos$36(NewlandMe30Pos pos, Hashtable inquiry) {
		this.pos = pos;
		this.inquiry = inquiry;
	}

	public void run() {
		if (this.pos.umsSwipeBasicDelegate != null) {
			this.pos.umsSwipeBasicDelegate.onReturnOfflineInquiry(this.inquiry);
		}

	}
}
