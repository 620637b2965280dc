package com.ec2.yspay.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class PrintListItemClickListener implements AdapterView.OnItemClickListener {

	final PrintListActivity activity;

	PrintListItemClickListener(PrintListActivity printListActivity) {
		this.activity = printListActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this.activity.context, PrintPreviewActivity.class);
		intent.putExtra("orderItem", this.activity.orders.get(position));
		this.activity.startActivity(intent);
	}

}
