/*
 * Defers the ICC power-on outcome to pos's delegate, with its atr text, detail message and numeric
 * code. All four values are fixed at construction, and the outcome is dropped if no delegate
 * exists.
 */
package com.newland.umsswipe.impl;

class NewlandMe30Pos$24 implements Runnable {
	final NewlandMe30Pos pos;
	final boolean success;
	final String atr;
	final String detail;
	final int code;

	NewlandMe30Pos$24(NewlandMe30Pos pos, boolean success, String atr,
			String detail, int code) {
		this.pos = pos;
		this.success = success;
		this.atr = atr;
		this.detail = detail;
		this.code = code;
	}

	public void run() {
		if (this.pos.umsSwipeBasicDelegate != null) {
			this.pos.umsSwipeBasicDelegate.onReturnPowerOnIccResult(
					this.success, this.atr, this.detail, this.code);
		}

	}
}
