package com.ec2.yspay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ec2.yspay.R;
import com.ec2.yspay.data.entity.ShopItem;

import java.util.List;

/**
 * 门店列表：名称、地址、人数、店长
 */
public class StoreAdapter extends BaseAdapter {
	Context context;
	List<ShopItem> stores;

	public StoreAdapter(Context context, List<ShopItem> stores) {
		this.context = context;
		this.stores = stores;
	}

	@Override
	public int getCount() {
		return stores.size();
	}

	@Override
	public Object getItem(int position) {
		return stores.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StoreViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_listview_store, null);
			holder = new StoreViewHolder();
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_store_name);
			holder.addressText = (TextView) convertView.findViewById(R.id.tv_shopaddress);
			holder.headCountText = (TextView) convertView.findViewById(R.id.head_count);
			holder.managersText = (TextView) convertView.findViewById(R.id.tv_managers);
			convertView.setTag(holder);
		} else {
			holder = (StoreViewHolder) convertView.getTag();
		}
		ShopItem store = stores.get(position);
		holder.nameText.setText(store.getShopName());
		holder.addressText.setText(store.getAddress());
		holder.headCountText.setText(store.getInt("headcount") + "人");
		holder.managersText.setText(store.getString("managers"));
		return convertView;
	}

	class StoreViewHolder {
		TextView nameText;
		TextView addressText;
		TextView headCountText;
		TextView managersText;
	}
}
