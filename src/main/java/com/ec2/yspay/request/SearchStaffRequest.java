package com.ec2.yspay.request;

import android.content.Context;

/**
 * 按关键字查找员工
 */
public class SearchStaffRequest extends SearchAccountTask {

	public SearchStaffRequest(Context context) {
		super(context);
	}

	public void setKeyword(String keyword) {
		setKeyWord(keyword);
	}
}
