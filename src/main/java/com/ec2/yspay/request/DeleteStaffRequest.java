package com.ec2.yspay.request;

import android.content.Context;

/**
 * 删除员工（账号状态改为 4）
 */
public class DeleteStaffRequest extends ChangeStatusTask {

	public DeleteStaffRequest(Context context) {
		super(context);
		setStatus("4");
	}

	public void setNum(String num) {
		setAccount(num);
	}

	public void setStaffId(String staffId) {
	}
}
