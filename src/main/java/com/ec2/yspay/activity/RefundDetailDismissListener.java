/*
 * Dialog button handler for the refund detail screen. It closes the dialog and does nothing else.
 */
package com.ec2.yspay.activity;

import android.content.DialogInterface;

class RefundDetailDismissListener implements DialogInterface.OnClickListener {

	final RefundDetailActivity activity;

	RefundDetailDismissListener(RefundDetailActivity refundDetailActivity) {
		this.activity = refundDetailActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
