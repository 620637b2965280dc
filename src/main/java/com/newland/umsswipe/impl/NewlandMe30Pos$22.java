/*
 * Defers to pos's delegate whether the RID update succeeded. The flag is fixed at construction and
 * dropped if no delegate exists when run executes.
 */
package com.newland.umsswipe.impl;

class NewlandMe30Pos$22 implements Runnable {
	final NewlandMe30Pos pos;
	final boolean ridUpdated;

	NewlandMe30Pos$22(NewlandMe30Pos pos, boolean ridUpdated) {
		this.pos = pos;
		this.ridUpdated = ridUpdated;
	}

	public void run() {
			if (this.pos.umsSwipeBasicDelegate != null) {
				this.pos.umsSwipeBasicDelegate
						.onReturnUpdateRIDResult(this.ridUpdated);
			}
	}
}
