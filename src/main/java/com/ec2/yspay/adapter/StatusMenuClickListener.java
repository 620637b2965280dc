package com.ec2.yspay.adapter;

import android.view.View;
import android.widget.AdapterView;

/**
 * 员工状态菜单：第1项正常，第2项锁定，第3项停用
 */
class StatusMenuClickListener implements AdapterView.OnItemClickListener {
	final StaffListAdapter owner;
	private final int position;

	StatusMenuClickListener(StaffListAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
		owner.popupWindow.dismiss();
		owner.changeStatus(position, String.valueOf(index + 1));
	}
}
