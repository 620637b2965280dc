package com.ec2.yspay.activity;

import com.ec2.yspay.data.ResponseCallback;
import com.ec2.yspay.response.DayPosCollectResult;

class SummaryCallback implements ResponseCallback {

	final PrintAllTogetherActivity activity;

	SummaryCallback(PrintAllTogetherActivity printAllTogetherActivity) {
		this.activity = printAllTogetherActivity;
	}

	@Override
	public void onSuccess(Object obj) {
		DayPosCollectResult result = (DayPosCollectResult) obj;
		this.activity.userName = result.cashierName;
		this.activity.totalMoney = result.getMoneyAll();
		this.activity.totalCount = result.countAll;
		this.activity.beginTime = result.getDateCheckBegin();
		this.activity.records.clear();
		this.activity.records.addAll(result.getDetail());
		this.activity.summarizeRecords();
		this.activity.bindViews();
	}

	@Override
	public void onFailure(Object obj) {
		DayPosCollectResult result = (DayPosCollectResult) obj;
		this.activity.showToast(result.getMessage());
	}

}
