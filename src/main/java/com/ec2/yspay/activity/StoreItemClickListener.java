package com.ec2.yspay.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class StoreItemClickListener implements AdapterView.OnItemClickListener {

	final StoreManagerActivity activity;

	StoreItemClickListener(StoreManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, StoreDetailActivity.class);
		intent.putExtra("shopItem", activity.stores.get(position));
		activity.startActivity(intent);
	}
}
