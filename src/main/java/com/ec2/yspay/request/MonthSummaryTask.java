package com.ec2.yspay.request;

import android.content.Context;

/**
 * 月报表汇总
 */
public class MonthSummaryTask extends MonthReportDetailsTask {

	public MonthSummaryTask(Context context, String transDate) {
		super(context, transDate);
	}
}
