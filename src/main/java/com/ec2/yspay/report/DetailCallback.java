/*
 * Receives the detail report response for UserDefinedReportFragment and hands its items, wrapped
 * in a new AmountSummary, to the detail fragment. On failure it clears that fragment and shows the
 * response's error message.
 */
package com.ec2.yspay.report;

import com.ec2.yspay.model.AmountSummary;
import com.ec2.yspay.common.ToastUtil;
import com.ec2.yspay.data.ResponseCallback;
import com.ec2.yspay.response.DetailResponse;

class DetailCallback implements ResponseCallback {

	final UserDefinedReportFragment owner;

	DetailCallback(UserDefinedReportFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(Object data) {

		DetailResponse response = (DetailResponse) data;
		AmountSummary summary = new AmountSummary();
		summary.setItems(response.getItems());
		// Tab index 1 is the "second" tab, which shows the detail fragment, so a visible report is
		// updated while a hidden one is set.
		if (owner.tabHost.getCurrentTab() == 1) {
			owner.detailFragment.updateReport(summary);
		} else {
			owner.detailFragment.setReport(summary);
		}
	}

	@Override
	public void onFailure(Object data) {
		owner.detailFragment.clearReport();
		DetailResponse response = (DetailResponse) data;
		ToastUtil.show(owner.context, response.getErrorMessage());
		
	}

}
