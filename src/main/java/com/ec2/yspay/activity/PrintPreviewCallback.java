/*
 * Handles the order-info response on the print preview screen. On success it fills the views from
 * the returned AccountInfo and stores a copy on dbManager as the payment, which the preview's
 * click listener later prints. On failure it shows the response message.
 */
package com.ec2.yspay.activity;

import com.ec2.yspay.model.AccountInfo;
import com.ec2.yspay.data.ResponseCallback;
import com.ec2.yspay.response.OrderInfoResponse;

class PrintPreviewCallback implements ResponseCallback {

	final PrintPreviewActivity activity;

	PrintPreviewCallback(PrintPreviewActivity printPreviewActivity) {
		this.activity = printPreviewActivity;
	}

	@Override
	public void onSuccess(Object obj) {
		OrderInfoResponse cir = (OrderInfoResponse) obj;
		AccountInfo orderInfo = cir.getOrder();
		this.activity.fillViews(orderInfo);
		// The copy is built field by field from the response's order, using the eight getters in
		// the order the constructor takes them.
		AccountInfo orderItem = new AccountInfo(orderInfo.getBalance(),
				orderInfo.getAccountName(), orderInfo.getAccountId(), orderInfo.getAccountNo(),
				orderInfo.getBankName(), orderInfo.getBankCode(), orderInfo.getBranchName(), orderInfo.getLimit());
		// Sets the payment on the same dbManager that PrintPreviewClickListener asks to print the
		// payment receipt.
		this.activity.dbManager.setPayment(orderItem);
	}

	@Override
	public void onFailure(Object obj) {
		OrderInfoResponse cir = (OrderInfoResponse) obj;
		this.activity.showToast(cir.getMessage());
	}

}
