/*
 * Reads the offline transaction data stored for transactionId through OffLineStorageManager on
 * pos.device and passes it to pos.onReturnGetOfflineTransactionInfoResult. If any exception
 * occurs, only the stack trace is printed and no callback is made.
 */
package com.newland.umsswipe.impl;

import java.util.Hashtable;

class NewlandMe30PosClosure9 implements Runnable {
	final NewlandMe30Pos pos;
	final String transactionId;

	NewlandMe30PosClosure9(NewlandMe30Pos pos, String transactionId) {
		this.pos = pos;
		this.transactionId = transactionId;
	}

	@Override
	public void run() {
		Hashtable<String, String> offlineDataHashtable = new Hashtable<String, String>();
		try {
			offlineDataHashtable = OffLineStorageManager.getInstance(this.pos.device).getOfflineData(this.transactionId);
			this.pos.onReturnGetOfflineTransactionInfoResult(offlineDataHashtable);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
}
