/*
 * Prints a refund receipt once the order detail arrives. The response is stored on dbManager, the
 * current device time is set as the refund time, and then the receipt is printed. On failure only
 * the message is shown.
 */
package com.ec2.yspay.activity;

import java.util.Date;

import com.ec2.yspay.common.DateUtils;
import com.ec2.yspay.data.ResponseCallback;
import com.ec2.yspay.response.OrderDetailResponse;

class RefundSuccessCallback implements ResponseCallback {

	final RefundSuccessActivity activity;

	RefundSuccessCallback(RefundSuccessActivity refundSuccessActivity) {
		this.activity = refundSuccessActivity;
	}

	@Override
	public void onSuccess(Object obj) {
		OrderDetailResponse airr = (OrderDetailResponse) obj;
		// The time is the device clock at the moment the response arrives, formatted as
		// year-month-day with 24-hour hours, minutes and seconds.
		String printTime = DateUtils.format("yyyy-MM-dd HH:mm:ss",
				new Date());
		this.activity.dbManager.setRefund(airr);
		this.activity.dbManager.setRefundTime(printTime);
		// Printing comes last so the receipt is built from the refund data and time set just
		// above.
		this.activity.dbManager.printRefundReceipt();
	}

	@Override
	public void onFailure(Object obj) {
		OrderDetailResponse airr = (OrderDetailResponse) obj;
		this.activity.showToast(airr.getMessage());
	}

}
