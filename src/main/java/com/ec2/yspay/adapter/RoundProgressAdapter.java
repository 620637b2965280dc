/*
 * Grid adapter that draws one round progress bar per report item. Each bar is labelled with the
 * item's name, coloured by position from a six-colour array and filled in proportion to the item's
 * percentage. Above each bar, a text shows the item's count followed by a unit suffix, and views
 * are recycled through a holder in the view tag.
 */
package com.ec2.yspay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ec2.yspay.R;
import com.ec2.yspay.model.ReportItem;
import com.ec2.yspay.widget.RoundProgressBar;

import java.util.List;

public class RoundProgressAdapter extends BaseAdapter {
	Context context;

	private List<ReportItem> items;

	public RoundProgressAdapter(Context context, List<ReportItem> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProgressViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_gridview_report, null);
			holder = new ProgressViewHolder();
			holder.countText = (TextView) convertView.findViewById(R.id.tv_paynum);
			holder.progressBar = (RoundProgressBar) convertView.findViewById(R.id.roundProgressBar);
			convertView.setTag(holder);
		} else {
			holder = (ProgressViewHolder) convertView.getTag();
		}

		ReportItem item = items.get(position);
		holder.countText.setText(item.getCount() + "笔");
		// percentage scaled to the bar's maximum
		float progress = item.getPercent() / 100.0F * RoundProgressBar.max;
		holder.progressBar.setText(item.getName());
		// The colour is picked by position, so the list may hold at most six items; a seventh
		// throws ArrayIndexOutOfBoundsException.
		holder.progressBar.setColor(context.getResources().getColor(colors[position]));
		holder.progressBar.setProgress(progress);
		return convertView;
	}

	/**
	 * One colour resource per grid position, in order.
	 */
	private int[] colors = { R.color.circle_one, R.color.circle_two, R.color.circle_three, R.color.circle_four,
			R.color.circle_five, R.color.circle_six };

	class ProgressViewHolder {
		TextView countText;
		RoundProgressBar progressBar;
	}
}
