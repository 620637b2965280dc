/*
 * List adapter for a popup menu. Each row shows a title from a shared static list and an icon
 * chosen by position from a fixed array. The first instance fills the static list from the titles
 * array, and later instances find it non-empty and reuse it.
 */
package com.ec2.yspay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ec2.yspay.R;

import java.util.ArrayList;
import java.util.List;

public class MoreMenuAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;

	/**
	 * This list is static and public, so all instances share it, and its size, not the titles
	 * array, sets the row count.
	 */
	public static final List<String> menuItems = new ArrayList<String>();

	public MoreMenuAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		// Filling only when the list is empty keeps repeated construction from appending the four
		// titles again.
		if (menuItems.size() == 0) {
			for (int i = 0; i < titles.length; i++) {
				menuItems.add(titles[i]);
			}
		}
	}

	@Override
	public int getCount() {
		return menuItems.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.popup_menu_item, null);
		}
		ImageView imageview = (ImageView) convertView.findViewById(R.id.item_icon);
		// Rows past the end of the icon array get a fallback icon. This can only happen if the
		// static list has grown beyond four entries.
		if (position < iconIds.length) {
			imageview.setBackgroundResource(iconIds[position]);
		} else {
			imageview.setBackgroundResource(R.drawable.xianechaxun_icon);
		}
		TextView textview = (TextView) convertView.findViewById(R.id.more_item_text);
		textview.setText(menuItems.get(position));
		return convertView;
	}

	int[] iconIds = {
			R.drawable.revoke_icon,
			R.drawable.chexiao_icon,
			R.drawable.dayin_icon,
			R.drawable.search_icon, };

	String[] titles = {
			"撤销",
			"退款",
			"打印",
			"查询",
	};
}
