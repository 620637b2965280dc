package com.ec2.yspay.request;

import android.content.Context;

/**
 * 日报表汇总
 */
public class DaySummaryTask extends DayReportDetailsTask {

	public DaySummaryTask(Context context, String transDate) {
		super(context, transDate);
	}
}
