/*
 * Deferred no-device-detected notice for pos's delegate. It is dropped when no delegate is set at
 * run time.
 */
package com.newland.umsswipe.impl;

class NewlandMe30Pos$35 implements Runnable {
	final NewlandMe30Pos pos;

	NewlandMe30Pos$35(NewlandMe30Pos pos) {
		this.pos = pos;
	}

	public void run() {
		if (this.pos.umsSwipeBasicDelegate != null) {
			this.pos.umsSwipeBasicDelegate.onNoDeviceDetected();
		}

	}
}
