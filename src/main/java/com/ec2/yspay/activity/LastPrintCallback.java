package com.ec2.yspay.activity;

import com.ec2.yspay.data.ResponseCallback;
import com.ec2.yspay.response.PaymentResponse;

class LastPrintCallback implements ResponseCallback {

	final PrintHomeActivity activity;

	LastPrintCallback(PrintHomeActivity printHomeActivity) {
		this.activity = printHomeActivity;
	}

	@Override
	public void onSuccess(Object obj) {
		PaymentResponse result = (PaymentResponse) obj;
		this.activity.printerHelper.setPayment(result.getPaymentInfo());
		this.activity.printerHelper.printPaymentReceipt();
	}

	@Override
	public void onFailure(Object obj) {
		PaymentResponse result = (PaymentResponse) obj;
		this.activity.showToast(result.getMessage());
	}

}
