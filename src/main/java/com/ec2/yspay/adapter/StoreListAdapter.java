package com.ec2.yspay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ec2.yspay.R;
import com.ec2.yspay.data.entity.ShopItem;

import java.util.List;

/**
 * 门店宫格：最后一格为“添加门店”
 */
public class StoreListAdapter extends BaseAdapter {
	Context context;
	List<ShopItem> stores;

	public StoreListAdapter(Context context, List<ShopItem> stores) {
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
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_gridview_store, null);
		}
		ImageView icon = (ImageView) convertView.findViewById(R.id.ItemImage);
		TextView name = (TextView) convertView.findViewById(R.id.ItemText);
		if (position == stores.size() - 1) {
			icon.setImageResource(R.drawable.store_add_icon);
			name.setText("添加门店");
		} else {
			icon.setImageResource(R.drawable.mendianguanli_icon);
			name.setText(stores.get(position).getShopName());
		}
		return convertView;
	}
}
