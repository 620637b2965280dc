package com.ec2.yspay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ec2.yspay.R;
import com.ec2.yspay.common.City;

import java.util.ArrayList;

/**
 * 省份列表
 */
public class ProvinceAdapter extends BaseAdapter {
	Context context;
	ArrayList<City> provinces;

	public ProvinceAdapter(Context context, ArrayList<City> provinces) {
		this.context = context;
		this.provinces = provinces;
	}

	@Override
	public int getCount() {
		return provinces.size();
	}

	@Override
	public Object getItem(int position) {
		return provinces.get(position);
	}

	@Override
	public long getItemId(int position) {
		return provinces.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_listview_city, null);
		}
		((TextView) convertView.findViewById(R.id.tv_name)).setText(provinces.get(position).getName());
		return convertView;
	}
}
