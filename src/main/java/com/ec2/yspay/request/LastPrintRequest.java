package com.ec2.yspay.request;

import android.content.Context;

/**
 * 最后一笔交易（补打）
 */
public class LastPrintRequest extends ReprintTask {

	public LastPrintRequest(Context context) {
		super(context);
	}
}
