package com.ec2.yspay.activity;

import com.ec2.yspay.common.MyApplication;
import com.ec2.yspay.data.ResponseCallback;
import com.ec2.yspay.model.AccountInfo;
import com.ec2.yspay.response.PaymentResponse;

class LastPrintCallback implements ResponseCallback {

	final PrintHomeActivity activity;

	LastPrintCallback(PrintHomeActivity printHomeActivity) {
		this.activity = printHomeActivity;
	}

	@Override
	public void onSuccess(Object obj) {
		PaymentResponse result = (PaymentResponse) obj;
		AccountInfo last = result.getPaymentInfo();
		// 操作员为当前登录账号（服务端返回本人最后一笔）
		this.activity.printerHelper.setPayment(new AccountInfo(last.getBalance(), last.getAccountName(), last.getAccountId(),
				MyApplication.userInfo.account, last.getBankName(), "", MyApplication.userInfo.shopName, last.getLimit()));
		this.activity.printerHelper.printPaymentReceipt();
	}

	@Override
	public void onFailure(Object obj) {
		PaymentResponse result = (PaymentResponse) obj;
		this.activity.showToast(result.getMessage());
	}

}
