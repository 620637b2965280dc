/*
 * Turns a detail response into an AmountSummary built from its collect infos and hands it to the
 * host's right fragment. On failure it clears that report and toasts the response message.
 */
package com.ec2.yspay.report;

import com.ec2.yspay.common.ToastUtil;
import com.ec2.yspay.model.AmountSummary;
import com.ec2.yspay.data.ResponseCallback;
import com.ec2.yspay.response.DetailResponse;

class DetailCallback2 implements ResponseCallback {

	final ReportHost owner;

	DetailCallback2(ReportHost owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(Object obj) {
		DetailResponse response = (DetailResponse) obj;

		AmountSummary report = new AmountSummary();
		report.setItems(response.getCollectInfos());

		// On tab index 1 updateReport is used, which leaves the ready flag as it was.
		if (owner.tabHost.getCurrentTab() == 1) {
			owner.rightFragment.updateReport(report);
		} else {
			owner.rightFragment.setReport(report);
		}

	}

	@Override
	public void onFailure(Object obj) {
		owner.rightFragment.clearReport();

		DetailResponse response = (DetailResponse) obj;
		ToastUtil.show(owner.context, response.getMessage());
	}

}
