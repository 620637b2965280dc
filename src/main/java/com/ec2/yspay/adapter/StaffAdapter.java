/*
 * List adapter for staff entries that shows each entry's name, account and a role label, and can
 * drop an entry from its backing list.
 */
package com.ec2.yspay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ec2.yspay.R;
import com.ec2.yspay.data.entity.ShopInfo;

import java.util.List;

public class StaffAdapter extends BaseAdapter {
	Context context;
	List<ShopInfo> staffs;
	
	public StaffAdapter(Context context, List<ShopInfo> staffs) {
		this.context = context;
		this.staffs = staffs;
	}
	@Override
	public int getCount() {
		return staffs.size();
	}

	@Override
	public Object getItem(int arg0) {
		return staffs.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	public void remove(ShopInfo staff) {
		// Removes the first equal entry from the shared list; the list view reflects this only
		// after notifyDataSetChanged.
		staffs.remove(staff);
	}

	public View getView(int position, View convertView, ViewGroup parent){
		StaffHolder staffHolder;
		if (convertView == null) {
			// The holder is stored in the tag, so recycled rows skip the view lookups.
			convertView = LayoutInflater.from(this.context).inflate(R.layout.item_listview_staff_add, null);
			staffHolder = new StaffHolder();
			staffHolder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			staffHolder.phoneView = (TextView) convertView.findViewById(R.id.tv_phone);
			staffHolder.dutyView = (TextView) convertView.findViewById(R.id.tv_duty);
			convertView.setTag(staffHolder);
		} else {
			staffHolder = (StaffHolder) convertView.getTag();
		}
		ShopInfo staff = (ShopInfo)staffs.get(position);
		staffHolder.nameView.setText(staff.getName());
		// The phone view shows the account value.
		staffHolder.phoneView.setText(staff.getAccount());
		// Role 3 shows 员工 (staff); every other role, for example 1 or 2, shows 主管 (supervisor).
		staffHolder.dutyView.setText(staff.getRole() == 3 ? "员工" : "主管");
		return convertView;
	}
	class StaffHolder {
		TextView nameView;
		TextView phoneView;
		TextView dutyView;
	}
}
