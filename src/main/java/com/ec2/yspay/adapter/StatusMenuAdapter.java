/*
 * List adapter for a shop-selection popup that shows each ShopItem's name in one row. Rows are
 * recycled through a holder kept in the view tag. getItem returns the ShopItem itself and
 * getItemId its position, so a click handler can read the chosen shop straight from the adapter.
 */
package com.ec2.yspay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ec2.yspay.R;
import com.ec2.yspay.data.entity.ShopItem;

import java.util.List;

public class StatusMenuAdapter extends BaseAdapter {
	private Context context;
	private List<ShopItem> shops;

	public StatusMenuAdapter(Context context, List<ShopItem> shops) {
		this.context = context;
		this.shops = shops;
	}

	@Override
	public int getCount() {
		return shops.size();
	}

	@Override
	public Object getItem(int position) {
		return shops.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShopListViewHolder holder = null;
		// A holder is created only when a row is inflated. Recycled rows fetch it from the tag, so
		// that tag must always hold a ShopListViewHolder.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.popup_shoplist_item, null);
			holder = new ShopListViewHolder();

			holder.name = (TextView) convertView.findViewById(R.id.tv_shopname);
			holder.container = (LinearLayout) convertView.findViewById(R.id.ll_parent);
			convertView.setTag(holder);
		} else {
			holder = (ShopListViewHolder) convertView.getTag();
		}
		ShopItem shop = shops.get(position);
		holder.name.setText(shop.getName());
		return convertView;
	}

	/**
	 * Caches the child views of one shop row.
	 */
	class ShopListViewHolder {
		private TextView name;
		private LinearLayout container;
	}
}
