/*
 * Fills the custom report's total money and count labels and the summary list from a summary
 * response. On failure it shows the response's error message and leaves the previous values in
 * place.
 */
package com.ec2.yspay.report;

import com.ec2.yspay.common.ToastUtil;
import com.ec2.yspay.data.ResponseCallback;
import com.ec2.yspay.response.ReportDetailResult;

class SummaryCallback implements ResponseCallback {

	final UserDefinedReportFragment owner;

	SummaryCallback(UserDefinedReportFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(Object data) {
		ReportDetailResult response = (ReportDetailResult) data;
		owner.moneyView.setText(response.getTotalMoney());
		owner.countView.setText(response.getTotalCount() );
		owner.summaryFragment.setItems(response.getItems());

	}

	@Override
	public void onFailure(Object data) {
		ReportDetailResult response = (ReportDetailResult) data;
		ToastUtil.show(owner.context, response.getErrorMessage());

	}

}
