package com.ec2.yspay.request;

import android.content.Context;

/**
 * 查询一名员工的资料（按账号查找）
 */
public class StaffDetailRequest extends SearchAccountTask {

	public StaffDetailRequest(Context context) {
		super(context);
	}

	public void setNum(String num) {
		setKeyWord(num);
	}

	public void setRole(String role) {
	}
}
