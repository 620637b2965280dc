/*
 * Carries a card-check result and its extras table to pos's delegate as a deferred Runnable. The
 * delegate is read when run executes, not when the Runnable is built.
 */
package com.newland.umsswipe.impl;

import com.chinaums.umsswipe.api.UMSSwipeBasic.CheckCardResult;

import java.util.Hashtable;

class NewlandMe30Pos$17 implements Runnable {
	final NewlandMe30Pos pos;
	final CheckCardResult checkCardResult;
	final Hashtable extras;

	NewlandMe30Pos$17(NewlandMe30Pos pos, CheckCardResult checkCardResult,
			Hashtable extras) {
		this.pos = pos;
		this.checkCardResult = checkCardResult;
		this.extras = extras;
	}

	public void run() {
		// If no delegate is set at run time, the result is dropped without notice.
		if (this.pos.umsSwipeBasicDelegate != null) {
			this.pos.umsSwipeBasicDelegate.onReturnCheckCardResult(
					this.checkCardResult, this.extras);
		}

	}
}
