package com.ec2.yspay.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ec2.yspay.data.entity.OrderItem2;
import com.ec2.yspay.model.AccountInfo;

class DetailItemClickListener implements AdapterView.OnItemClickListener {

	final PrintDetailActivity activity;

	DetailItemClickListener(PrintDetailActivity printDetailActivity) {
		this.activity = printDetailActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		OrderItem2 item = this.activity.details.get(position);
		Intent intent = new Intent(this.activity.context, PrintPreviewActivity.class);
		intent.putExtra("orderItem", new AccountInfo(item.getOrderId(), item.getTime(), "", "", "", String.valueOf(item.getPayType())));
		this.activity.startActivity(intent);
	}

}
