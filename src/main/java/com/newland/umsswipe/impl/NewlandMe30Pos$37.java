/*
 * Defers the pan string to pos's delegate through onReturnPAN, and drops it if no delegate is set
 * at run time.
 */
package com.newland.umsswipe.impl;

class NewlandMe30Pos$37 implements Runnable {
	final NewlandMe30Pos pos;
	final String pan;

	NewlandMe30Pos$37(NewlandMe30Pos pos, String pan) {
		this.pos = pos;
		this.pan = pan;
	}

	public void run() {
		if (this.pos.umsSwipeBasicDelegate != null) {
			this.pos.umsSwipeBasicDelegate.onReturnPAN(this.pan);
		}

	}
}
