/*
 * Defers a low-battery notice carrying the given BatteryStatus to pos's delegate. Nothing is
 * delivered when the delegate is null at run time.
 */
package com.newland.umsswipe.impl;

import com.chinaums.umsswipe.api.UMSSwipeBasic.BatteryStatus;

class NewlandMe30Pos$38 implements Runnable {
	final NewlandMe30Pos pos;
	final BatteryStatus status;

	NewlandMe30Pos$38(NewlandMe30Pos pos, BatteryStatus status) {
		this.pos = pos;
		this.status = status;
	}

	public void run() {
		if (this.pos.umsSwipeBasicDelegate != null) {
			this.pos.umsSwipeBasicDelegate.onBatteryLow(this.status);
		}

	}
}
