package com.ec2.yspay.activity;

import com.ec2.yspay.common.AppUtils;
import com.ec2.yspay.common.DateUtils;
import com.ec2.yspay.common.MyApplication;
import com.ec2.yspay.data.ResponseCallback;
import com.ec2.yspay.data.entity.OrderItem2;
import com.ec2.yspay.response.DayPosDetailResult;

import java.util.Date;

class DetailCallback implements ResponseCallback {

	final PrintDetailActivity activity;

	DetailCallback(PrintDetailActivity printDetailActivity) {
		this.activity = printDetailActivity;
	}

	@Override
	public void onSuccess(Object obj) {
		DayPosDetailResult result = (DayPosDetailResult) obj;
		this.activity.details.clear();
		this.activity.details.addAll(result.getDetails());
		double total = 0;
		for (OrderItem2 item : this.activity.details) {
			total += Double.parseDouble(item.getAmount());
		}
		this.activity.totalAmount = AppUtils.formatMoney(total);
		this.activity.detailCount = String.valueOf(this.activity.details.size());
		this.activity.operator = MyApplication.userInfo.userName;
		this.activity.date = DateUtils.format("yyyy-MM-dd HH:mm:ss", new Date());
		this.activity.bindViews();
	}

	@Override
	public void onFailure(Object obj) {
		DayPosDetailResult result = (DayPosDetailResult) obj;
		this.activity.showToast(result.getMessage());
	}

}
