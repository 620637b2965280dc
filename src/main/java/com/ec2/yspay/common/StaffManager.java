package com.ec2.yspay.common;

import android.content.Context;

import com.ec2.yspay.data.entity.ShopInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 本次添加的员工列表
 */
public class StaffManager {

	private static StaffManager instance;
	private List<ShopInfo> staffList = new ArrayList<ShopInfo>();

	public static StaffManager getInstance(Context context) {
		if (instance == null) {
			instance = new StaffManager();
		}
		return instance;
	}

	public List<ShopInfo> getStaffList() {
		return staffList;
	}

	public void add(ShopInfo staff) {
		staffList.add(staff);
	}

	public void remove(int position) {
		staffList.remove(position);
	}

	public void refresh() {
		staffList.clear();
	}
}
