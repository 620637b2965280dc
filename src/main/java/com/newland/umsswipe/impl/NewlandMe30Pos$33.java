/*
 * Defers the ksnInfo Hashtable to pos's delegate through onReturnKsn. The same instance is passed,
 * and nothing is sent without a delegate.
 */
package com.newland.umsswipe.impl;

import java.util.Hashtable;

class NewlandMe30Pos$33 implements Runnable {
	final NewlandMe30Pos pos;
	final Hashtable ksnInfo;

	NewlandMe30Pos$33(NewlandMe30Pos pos, Hashtable ksnInfo) {
		this.pos = pos;
		this.ksnInfo = ksnInfo;
	}

	public void run() {
		if (this.pos.umsSwipeBasicDelegate != null) {
			this.pos.umsSwipeBasicDelegate.onReturnKsn(this.ksnInfo);
		}

	}
}
