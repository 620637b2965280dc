/*
 * Defers a transaction result and its extras table to pos's delegate, and skips delivery when the
 * delegate is null at run time.
 */
package com.newland.umsswipe.impl;

import com.chinaums.umsswipe.api.UMSSwipeBasic.TransactionResult;

import java.util.Hashtable;

class NewlandMe30Pos$18 implements Runnable {
	final NewlandMe30Pos pos;
	final TransactionResult transactionResult;
	/**
	 * The same Hashtable instance is forwarded, so entries added after construction but before run
	 * are still delivered.
	 */
	final Hashtable extras;

	NewlandMe30Pos$18(NewlandMe30Pos pos, TransactionResult transactionResult,
			Hashtable extras) {
		this.pos = pos;
		this.transactionResult = transactionResult;
		this.extras = extras;
	}

	public void run() {
		if (this.pos.umsSwipeBasicDelegate != null) {
			this.pos.umsSwipeBasicDelegate.onReturnTransactionResult(
					this.transactionResult, this.extras);
		}

	}
}
