package com.ec2.yspay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ec2.yspay.R;
import com.ec2.yspay.data.entity.ShopAccount;

import java.util.List;

/**
 * 门店店长列表
 */
public class ManagerAdapter extends BaseAdapter {
	Context context;
	List<ShopAccount> managers;

	public ManagerAdapter(Context context, List<ShopAccount> managers) {
		this.context = context;
		this.managers = managers;
	}

	@Override
	public int getCount() {
		return managers.size();
	}

	@Override
	public Object getItem(int position) {
		return managers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_listview_manager, null);
		}
		((TextView) convertView.findViewById(R.id.tv_manager)).setText(managers.get(position).getName());
		return convertView;
	}
}
