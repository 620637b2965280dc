/*
 * Click handler for the print preview screen. Whichever view is clicked, it asks the activity's
 * dbManager to print the payment receipt that PrintPreviewCallback stored there.
 */
package com.ec2.yspay.activity;

import android.view.View;

class PrintPreviewClickListener implements View.OnClickListener {

	final PrintPreviewActivity activity;

	PrintPreviewClickListener(PrintPreviewActivity printPreviewActivity) {
		this.activity = printPreviewActivity;
	}

	@Override
	public void onClick(View v) {
		this.activity.dbManager.printPaymentReceipt();
	}

}
