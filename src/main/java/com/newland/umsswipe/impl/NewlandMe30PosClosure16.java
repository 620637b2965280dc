/*
 * Runnable that hands the given data table to the delegate's onRequestOnlineProcess, skipping the
 * call when no delegate is set.
 */
package com.newland.umsswipe.impl;

import java.util.Hashtable;

class NewlandMe30PosClosure16 implements Runnable {
	final NewlandMe30Pos pos;
	final Hashtable data;

	NewlandMe30PosClosure16(final NewlandMe30Pos pos, Hashtable data) {
		super();
		this.pos = pos;
		this.data = data;
	}

	@Override
	public void run() {
		if (this.pos.umsSwipeBasicDelegate != null) {
			this.pos.umsSwipeBasicDelegate.onRequestOnlineProcess(this.data);
		}
	}
}
