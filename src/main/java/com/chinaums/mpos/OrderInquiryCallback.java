/*
 * Callback for the order inquiry made before a paper slip is printed. On success it stores the
 * response's paper slip lines in the activity's salesSlipDetails. Every outcome dismisses the
 * dialog and calls connectPrinter, so a failed inquiry still leads on to printing.
 */
package com.chinaums.mpos;

import android.content.Context;

import com.chinaums.mpos.activity.acquire.ElectricSignatureMsgActivity;
import com.chinaums.mpos.net.action.OrderInquiryAction.OrderInquiryResponse;
import com.chinaums.mpos.net.base.BaseResponse;

public class OrderInquiryCallback extends BaseCallback {

	final ElectricSignatureMsgActivity activity;

	public OrderInquiryCallback(ElectricSignatureMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTimeout(Context ctx) {
		DialogUtils.dismissDialog();
		activity.connectPrinter();
	}

	@Override
	public void onSuccess(Context ctx, BaseResponse resp) {
		OrderInquiryResponse response = (OrderInquiryResponse) resp;
		// SignatureSwipeDelegate.onDeviceConnected reads this field and falls back to the
		// transaction's own slip lines when it is null or empty.
		activity.salesSlipDetails=response.paperSalesSlipDetails;
		DialogUtils.dismissDialog();
		activity.connectPrinter();
	}

	@Override
	public void onError(Context ctx,String code,String message,BaseResponse r) {
		DialogUtils.dismissDialog();
		activity.connectPrinter();
	}
}
