/*
 * Opens the order detail screen for a tapped child row of the report list. It reads the tapped
 * group from the owning fragment's groups and sends that row's order number as the "orderNo"
 * extra.
 */
package com.ec2.yspay.report;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.ec2.yspay.OrderQueryDetailActivity;
import com.ec2.yspay.model.DateInfo;
import com.ec2.yspay.data.entity.OrderItem2;

import java.util.List;

class ChildClickListener implements ExpandableListView.OnChildClickListener {

	final ReportLeftFragment owner;

	ChildClickListener(ReportLeftFragment owner) {
		this.owner = owner;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {

		DateInfo group = (DateInfo) owner.groups.get(groupPosition);
		List<OrderItem2> items = group.getItems();
		if (items != null) {
			// A child position past the end of the group's items is ignored, so the tap does
			// nothing.
			if (items.size() > childPosition) {
				String orderNo = items.get(childPosition).getOrderNo();
				Intent intent = new Intent(owner.context,
						OrderQueryDetailActivity.class);
				intent.putExtra("orderNo", orderNo);
				owner.startActivity(intent);
			}
		}

		return false;
	}

}
