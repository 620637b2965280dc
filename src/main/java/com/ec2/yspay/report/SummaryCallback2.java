/*
 * Handles the summary response for the report screen. It writes the total amount and item count
 * into the host's text views. It then passes the left fragment a single DateInfo group built from
 * the host's year, month and day and the response's collect infos. Failures toast the response
 * message.
 */
package com.ec2.yspay.report;

import com.ec2.yspay.common.ToastUtil;
import com.ec2.yspay.model.DateInfo;
import com.ec2.yspay.data.ResponseCallback;
import com.ec2.yspay.response.ReportDetailResult;

import java.util.ArrayList;
import java.util.List;

class SummaryCallback2 implements ResponseCallback {

	final ReportHost owner;

	SummaryCallback2(ReportHost owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(Object obj) {

		ReportDetailResult response = (ReportDetailResult) obj;

		owner.totalAmountText.setText(response.getTotalAmount());
		owner.countText.setText(response.getTotalItems());

		List<DateInfo> groups = new ArrayList<DateInfo>();
		groups.add(new DateInfo(owner.year, owner.month, owner.day, response
				.getCollectInfos()));
		owner.leftFragment.setGroups(groups);
	}

	@Override
	public void onFailure(Object obj) {
		ReportDetailResult response = (ReportDetailResult) obj;
		ToastUtil.show(owner.context, response.getMessage());
	}

}
