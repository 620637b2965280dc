package com.ec2.yspay.adapter;

import com.ec2.yspay.common.ToastUtil;
import com.ec2.yspay.data.ResponseCallback;
import com.ec2.yspay.response.BaseResponse2;

class ChangeStatusCallback implements ResponseCallback {
	final StaffListAdapter owner;
	private final int position;
	private final String state;

	ChangeStatusCallback(StaffListAdapter owner, int position, String state) {
		this.owner = owner;
		this.position = position;
		this.state = state;
	}

	@Override
	public void onSuccess(Object result) {
		ToastUtil.show(owner.context, "状态修改成功");
		owner.staffs.get(position).setType(state);
		owner.notifyDataSetChanged();
	}

	@Override
	public void onFailure(Object result) {
		ToastUtil.show(owner.context, ((BaseResponse2) result).getMessage());
	}
}
