package com.ec2.yspay.request;

import android.content.Context;

/**
 * 当日收款汇总
 */
public class SummaryRequest extends DayPosCollectTask {

	public SummaryRequest(Context context) {
		super(context);
	}
}
