/*
 * Handles the order lookup made from the print-by-trading-number screen. On success the order is
 * accepted or rejected by comparing it with the logged-in user's shopId. An accepted order is
 * copied into a new AccountInfo and passed to PrintPreviewActivity as the "orderItem" extra, and
 * this screen closes. A rejected order shows a short toast and the screen stays open. On failure
 * the server message is shown.
 */
package com.ec2.yspay.activity;

import android.content.Intent;
import android.widget.Toast;

import com.ec2.yspay.common.MyApplication;
import com.ec2.yspay.model.AccountInfo;
import com.ec2.yspay.data.ResponseCallback;
import com.ec2.yspay.response.OrderInfoResponse;

class PrintTradingNumberCallback implements ResponseCallback {

	final PrintTradingNumberActivity activity;

	PrintTradingNumberCallback(
			PrintTradingNumberActivity printTradingNumberActivity) {
		this.activity = printTradingNumberActivity;
	}

	@Override
	public void onSuccess(Object obj) {
		OrderInfoResponse cir = (OrderInfoResponse) obj;
		AccountInfo orderInfo = cir.getOrder();
		// only orders of the current shop may be printed
		if (MyApplication.userInfo.shopId.equals(orderInfo.getStatus())) {
			AccountInfo orderItem = new AccountInfo(orderInfo.getBalance(),
					orderInfo.getAccountName(), orderInfo.getAccountId(),
					orderInfo.getAccountNo(), orderInfo.getBankName(), orderInfo.getBankCode(),
					orderInfo.getBranchName(), orderInfo.getLimit());
			Intent intent = new Intent(this.activity.context, PrintPreviewActivity.class);
			// For putExtra to accept an AccountInfo, the type must be Parcelable or Serializable.
			intent.putExtra("orderItem", orderItem);
			this.activity.startActivity(intent);
			// Finishing after the start removes the lookup screen, so going back from the preview
			// skips it.
			this.activity.finish();
		} else {
			Toast.makeText(this.activity.context, "本门店不存在该交易", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFailure(Object obj) {
		OrderInfoResponse cir = (OrderInfoResponse) obj;
		this.activity.showToast(cir.getMessage());
	}

}
