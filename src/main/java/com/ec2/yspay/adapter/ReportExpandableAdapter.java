/*
 * Expandable list adapter for a report grouped by date, where each group is a DateInfo whose order
 * items load lazily. A group with null or empty items still reports one child, so expanding it
 * always shows a row. When that first child is drawn with null items, loadChildren starts a
 * MonthReportDetailsTask for the group's date and the row shows a loading state.
 * ChildrenLoadCallback then stores the details on the DateInfo and posts the group index to the
 * handler.
 */
package com.ec2.yspay.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ec2.yspay.R;
import com.ec2.yspay.common.AppUtils;
import com.ec2.yspay.data.entity.OrderItem2;
import com.ec2.yspay.request.MonthReportDetailsTask;
import com.ec2.yspay.model.DateInfo;
import com.ec2.yspay.model.PaymentMethod;

import java.util.List;

public class ReportExpandableAdapter extends BaseExpandableListAdapter {
	/**
	 * Two inflaters from the same context, one for group rows and one for child rows.
	 */
	LayoutInflater parentInflater = null;
	LayoutInflater childInflater = null;
	List<DateInfo> groups;
	Context context;
	/**
	 * Receives the message sent once a group's details arrive, with the group index in arg1.
	 */
	Handler handler;

	public ReportExpandableAdapter(Context context, List<DateInfo> groups, Handler handler) {
		parentInflater = LayoutInflater.from(context);
		childInflater = LayoutInflater.from(context);
		this.groups = groups;
		this.context = context;
		this.handler = handler;
	}

	/**
	 * Replaces the group list without calling notifyDataSetChanged, so the list redraws only when
	 * the caller triggers it.
	 */
	public void setGroups(List<DateInfo> groups) {
		this.groups = groups;
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		int counts = 0;
		// An empty group list returns zero before any index is read.
		if (groups.size() < 1)
			return counts;
		List<OrderItem2> data = ((DateInfo) this.groups.get(groupPosition)).getItems();
		// Null means the items are not loaded yet, and empty means none were found. Both count as
		// one child, so a loading or no-data placeholder row can be drawn.
		if ((data == null) || (data.size() == 0)) {
			counts = 1;
		} else {
			counts = data.size();
		}
		return counts;
	}

	@Override
	public Object getGroup(int groupPosition) {
		// Returns the position rather than the DateInfo; getChild likewise returns only the child
		// index.
		return groupPosition;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are plain positions, so they do not stay tied to the same data when the list
		// changes.
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// A new view is inflated on every call, and convertView is not reused.
		View view = parentInflater.inflate(R.layout.report_expandable_list_parent, null);
		final ImageView arrow = (ImageView) view.findViewById(R.id.iv_arrow);
		TextView name = (TextView) view.findViewById(R.id.exp_name);
		name.setText(((DateInfo) this.groups.get(groupPosition)).getDisplayDate());
		if (isExpanded)
			arrow.setImageResource(R.drawable.up_icon);
		else
			arrow.setImageResource(R.drawable.down_icon);
		// A width of -1 is MATCH_PARENT, and the height is 50 dp converted to pixels for this
		// context.
		view.setLayoutParams(new AbsListView.LayoutParams(-1, AppUtils.dp2px(this.context, 50.0F)));
		return view;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		View childView = this.childInflater.inflate(R.layout.report_expandable_list_child, null);
		TextView payName = (TextView) childView.findViewById(R.id.tv_payname);
		TextView orderId = (TextView) childView.findViewById(R.id.tv_orderid);
		TextView money = (TextView) childView.findViewById(R.id.tv_money);
		ImageView payIcon = (ImageView) childView.findViewById(R.id.iv_payicon);
		RelativeLayout llStateNormal = (RelativeLayout) childView.findViewById(R.id.ll_state_normal);
		LinearLayout llStateNoData = (LinearLayout) childView.findViewById(R.id.ll_state_nodata);
		LinearLayout llStateLoading = (LinearLayout) childView.findViewById(R.id.ll_state_loading);
		List<OrderItem2> data;
		OrderItem2 item;
		// Only the first child can be a placeholder, because getChildrenCount reports more than
		// one child only when items are loaded.
		if (childPosition == 0) {
			data = groups.get(groupPosition).getItems();
			// Null items start the request, and the row switches from the normal layout to the
			// loading layout. Each redraw while the items are still null reaches this branch
			// again.
			if (data == null) {
				loadChildren(groupPosition);
				orderId.setText("正在加载中。。。");
				llStateLoading.setVisibility(View.VISIBLE);
				llStateNormal.setVisibility(View.GONE);
			} else if (data.size() < 1) {
				orderId.setText("无数据");
				llStateNoData.setVisibility(View.VISIBLE);
				llStateNormal.setVisibility(View.GONE);
			} else {
				item = (OrderItem2) ((DateInfo) this.groups.get(groupPosition)).getItems().get(childPosition);
				orderId.setText(item.getOrderId());
				payName.setText(PaymentMethod.getNameByCode(item.getPayType()));
				money.setText(item.getAmount() + "元");
				llStateNormal.setVisibility(View.VISIBLE);
				llStateNoData.setVisibility(View.GONE);
				payIcon.setImageResource(PaymentMethod.getColorIcon144(item.getPayType()));
			}
		} else {
			// Later children exist only when the item list has more than one entry, so the list is
			// non-null here.
			item = (OrderItem2) ((DateInfo) this.groups.get(groupPosition)).getItems().get(childPosition);
			orderId.setText(item.getOrderId());
			payName.setText(PaymentMethod.getNameByCode(item.getPayType()));
			money.setText(item.getAmount() + "元");
			llStateNormal.setVisibility(View.VISIBLE);
			llStateNoData.setVisibility(View.GONE);
			payIcon.setImageResource(PaymentMethod.getColorIcon144(item.getPayType()));
		}
		return childView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * The date string joins year, month and day with hyphens, using the values exactly as DateInfo
	 * returns them with no padding added.
	 */
	private void loadChildren(int groupPosition) {
		DateInfo dateInfo = (DateInfo) groups.get(groupPosition);
		MonthReportDetailsTask task = new MonthReportDetailsTask(context, dateInfo.getYear() + "-"
				+ dateInfo.getMonth() + "-" + dateInfo.getDay());
		// The callback keeps the group position, so the result lands on the same DateInfo that
		// requested it.
		task.setCallback(new ChildrenLoadCallback(this, groupPosition));
		task.execute();
	}
}
