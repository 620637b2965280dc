package com.ec2.yspay.request;

import android.content.Context;

import com.ec2.yspay.response.BaseResponse2;
import com.ec2.yspay.response.DetailResponse;

/**
 * 自定义时间段报表：按支付方式统计
 */
public class DetailTask extends SummaryTask {

	public DetailTask(Context context, String beginDate, String endDate) {
		super(context, beginDate, endDate);
		path = "/app/pos/accountReportForm";
	}

	@Override
	protected BaseResponse2 newResponse() {
		return new DetailResponse();
	}
}
