/*
 * Receives the transaction list for the print list screen. On success it stores the transactions
 * in the activity's orders field and builds the list. On failure it shows the server message and
 * closes the screen.
 */
package com.ec2.yspay.activity;

import com.ec2.yspay.data.ResponseCallback;
import com.ec2.yspay.response.TranListResponse;

class PrintListCallback implements ResponseCallback {

	final PrintListActivity activity;

	PrintListCallback(PrintListActivity printListActivity) {
		this.activity = printListActivity;
	}

	@Override
	public void onSuccess(Object obj) {
		TranListResponse mlr = (TranListResponse) obj;
		this.activity.orders = mlr.getTrans();
		// Runs after orders is assigned, so setupList works on the newly received transactions.
		this.activity.setupList();
	}

	@Override
	public void onFailure(Object obj) {
		TranListResponse mlr = (TranListResponse) obj;
		this.activity.showToast(mlr.getMessage());
		this.activity.finish();
	}

}
