package com.ec2.yspay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ec2.yspay.R;
import com.ec2.yspay.data.entity.Ticket;

import java.util.List;

/**
 * 现金归集列表：日期、已归集、未归集、状态
 */
public class CashCollectAdapter extends BaseAdapter {
	Context context;
	List<Ticket> collects;

	public CashCollectAdapter(Context context, List<Ticket> collects) {
		this.context = context;
		this.collects = collects;
	}

	@Override
	public int getCount() {
		return collects.size();
	}

	@Override
	public Object getItem(int position) {
		return collects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CollectViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_listview_cashcollect, null);
			holder = new CollectViewHolder();
			holder.dateText = (TextView) convertView.findViewById(R.id.tv_time);
			holder.collectedText = (TextView) convertView.findViewById(R.id.tv_guiji_ed);
			holder.pendingText = (TextView) convertView.findViewById(R.id.tv_guiji_no);
			holder.stateText = (TextView) convertView.findViewById(R.id.tv_state_guiji);
			convertView.setTag(holder);
		} else {
			holder = (CollectViewHolder) convertView.getTag();
		}
		// Ticket：id 已归集金额，timestamp 未归集金额，label 归集日期，code 状态
		Ticket collect = collects.get(position);
		holder.dateText.setText(collect.getLabel());
		holder.collectedText.setText("已归集：" + collect.getId() + "元");
		holder.pendingText.setText("未归集：" + collect.getTimestamp() + "元");
		holder.stateText.setText(collect.getCode() == 1 ? "已归集" : "未归集");
		return convertView;
	}

	class CollectViewHolder {
		TextView dateText;
		TextView collectedText;
		TextView pendingText;
		TextView stateText;
	}
}
