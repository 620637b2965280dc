/*
 * Defers a text string to pos's delegate for display, and skips it when no delegate is set at run
 * time.
 */
package com.newland.umsswipe.impl;

class NewlandMe30Pos$19 implements Runnable {
	final NewlandMe30Pos pos;
	final String text;

	NewlandMe30Pos$19(NewlandMe30Pos pos, String text) {
		this.pos = pos;
		this.text = text;
	}

	public void run() {
		if (this.pos.umsSwipeBasicDelegate != null) {
			this.pos.umsSwipeBasicDelegate.onDisplayText(this.text);
		}

	}
}
