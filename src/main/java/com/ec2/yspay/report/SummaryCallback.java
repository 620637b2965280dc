package com.ec2.yspay.report;

import com.ec2.yspay.common.ToastUtil;
import com.ec2.yspay.net.ResponseCallback;
import com.ec2.yspay.net.response.SummaryResponse;

class SummaryCallback implements ResponseCallback {

	final UserDefinedReportFragment owner;

	SummaryCallback(UserDefinedReportFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(Object data) {
		SummaryResponse response = (SummaryResponse) data;
		owner.moneyView.setText(response.getTotalMoney());
		owner.countView.setText(response.getTotalCount() );
		owner.summaryFragment.setItems(response.getItems());

	}

	@Override
	public void onFailure(Object data) {
		SummaryResponse response = (SummaryResponse) data;
		ToastUtil.show(owner.context, response.getErrorMessage());

	}

}
