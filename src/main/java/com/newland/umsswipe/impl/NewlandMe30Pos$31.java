/*
 * Defers a device info Hashtable to pos's delegate. The same table instance is passed on, and
 * nothing is sent without a delegate.
 */
package com.newland.umsswipe.impl;

import java.util.Hashtable;

class NewlandMe30Pos$31 implements Runnable {
	final NewlandMe30Pos pos;
	final Hashtable info;

	NewlandMe30Pos$31(NewlandMe30Pos pos, Hashtable info) {
		this.pos = pos;
		this.info = info;
	}

	public void run() {
		if (this.pos.umsSwipeBasicDelegate != null) {
			this.pos.umsSwipeBasicDelegate.onReturnDeviceInfo(this.info);
		}

	}
}
