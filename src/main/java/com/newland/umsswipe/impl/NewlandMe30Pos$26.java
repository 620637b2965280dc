/*
 * Defers an APDU exchange outcome, with its response text and integer status word, to pos's
 * delegate. Nothing is delivered if the delegate is null at run time.
 */
package com.newland.umsswipe.impl;

class NewlandMe30Pos$26 implements Runnable {
	final NewlandMe30Pos pos;
	final boolean success;
	final String response;
	final int statusWord;

	NewlandMe30Pos$26(NewlandMe30Pos pos, boolean success, String response, int statusWord) {
		this.pos = pos;
		this.success = success;
		this.response = response;
		this.statusWord = statusWord;
	}

	public void run() {
		if (this.pos.umsSwipeBasicDelegate != null) {
			this.pos.umsSwipeBasicDelegate.onReturnApduResult(this.success,
					this.response, this.statusWord);
		}

	}
}
