/*
 * Delivers a yearly summary response. The items go to the detail fragment wrapped in an
 * AmountSummary, while the total money and count strings are stored on the owner and then copied
 * into its labels by refreshTotals. On failure the error message is shown and the detail fragment
 * is cleared, while the totals stay as they were.
 */
package com.ec2.yspay.report;

import com.ec2.yspay.model.AmountSummary;
import com.ec2.yspay.common.ToastUtil;
import com.ec2.yspay.data.ResponseCallback;
import com.ec2.yspay.response.DetailResponse;

class YearReportCallback implements ResponseCallback {

	final YearReportFragment owner;

	YearReportCallback(YearReportFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(Object data) {
		DetailResponse response = (DetailResponse) data;
		AmountSummary summary = new AmountSummary();
		summary.setItems(response.getItems());
		owner.totalMoneyText = (response.getTotalMoney());
		owner.totalCountText = (response.getTotalCount());
		owner.refreshTotals();
		owner.detailFragment.updateReport(summary);
	}

	@Override
	public void onFailure(Object data) {
		DetailResponse response = (DetailResponse) data;
		ToastUtil.show(owner.context, response.getErrorMessage());
		owner.detailFragment.clearReport();
	}

}
