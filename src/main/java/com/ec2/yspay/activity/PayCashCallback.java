/*
 * Handles the order-detail response for the cash payment success screen. On success it copies the
 * order's account data into a new AccountInfo, hands it to the activity's printer manager and
 * prints a payment receipt. On failure it shows the server's message as a toast.
 */
package com.ec2.yspay.activity;

import android.content.Context;

import com.ec2.yspay.common.ToastUtil;
import com.ec2.yspay.model.AccountInfo;
import com.ec2.yspay.data.ResponseCallback;
import com.ec2.yspay.response.OrderInfoResponse;

class PayCashCallback implements ResponseCallback {
	final PayCashSuccessActivity activity;
	/**
	 * Kept separately from the activity so the failure toast uses the context passed in by the
	 * caller.
	 */
	private final Context context;

	PayCashCallback(PayCashSuccessActivity activity, Context context) {
		this.activity = activity;
        this.context = context;
	}

	@Override
	public void onSuccess(Object object) {
		// Both methods cast to OrderInfoResponse, so the task using this callback must deliver
		// that type or a ClassCastException is thrown.
		OrderInfoResponse orderInfoResponse = (OrderInfoResponse) object;
		AccountInfo oldAccount = orderInfoResponse.getOrder();
        // A new AccountInfo is built from the eight fields of the order, so the printer manager
        // receives a distinct object rather than the response's instance.
        AccountInfo account = new AccountInfo(oldAccount.getBalance(), oldAccount.getAccountName(),
                oldAccount.getAccountId(), oldAccount.getAccountNo(),
                oldAccount.getBankName(), oldAccount.getBankCode(),
                oldAccount.getBranchName(), oldAccount.getLimit());
		// The payment is set before the print call so the receipt is printed from this order's
		// data.
		activity.printerManager.setPayment(account);
		activity.printerManager.printPaymentReceipt();
	}

	@Override
	public void onFailure(Object object) {
		OrderInfoResponse orderInfoResponse = (OrderInfoResponse) object;
		ToastUtil.showToast(context, orderInfoResponse.getMessage());
	}
}
