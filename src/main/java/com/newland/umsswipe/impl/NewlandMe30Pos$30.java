/*
 * Defers the device check success flag to pos's delegate, and skips delivery when no delegate is
 * set when run executes.
 */
package com.newland.umsswipe.impl;

class NewlandMe30Pos$30 implements Runnable {
	final NewlandMe30Pos pos;
	final boolean success;

	NewlandMe30Pos$30(NewlandMe30Pos pos, boolean success) {
		this.pos = pos;
		this.success = success;
	}

	public void run() {
		if (this.pos.umsSwipeBasicDelegate != null) {
			this.pos.umsSwipeBasicDelegate
					.onReturnCheckDeviceResult(this.success);
		}

	}
}
