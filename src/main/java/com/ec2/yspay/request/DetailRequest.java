package com.ec2.yspay.request;

import android.content.Context;

/**
 * 当日收款明细
 */
public class DetailRequest extends DayPosDetailTask {

	public DetailRequest(Context context) {
		super(context);
	}
}
