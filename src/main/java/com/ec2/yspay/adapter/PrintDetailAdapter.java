/*
 * List adapter for a print-detail screen, with one row per order item. Each row shows the order
 * id, the time of day, the amount with a yuan sign and a colour icon for the payment type. Rows
 * are recycled through a view holder stored in the view tag, so getView inflates and looks up
 * child views only when no convertView is given.
 */
package com.ec2.yspay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ec2.yspay.R;
import com.ec2.yspay.data.entity.OrderItem2;
import com.ec2.yspay.model.PaymentMethod;

import java.util.List;

public class PrintDetailAdapter extends BaseAdapter {

	Context context;
	List<OrderItem2> details;

	public PrintDetailAdapter(Context context, List<OrderItem2> details) {
		this.context = context;
		this.details = details;
	}

	@Override
	public int getCount() {
		return details.size();
	}

	@Override
	public Object getItem(int position) {
		return details.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PrintDetailViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_listview_print_detail, null);
			holder = new PrintDetailViewHolder();
			holder.time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.orderId = (TextView) convertView.findViewById(R.id.tv_orderid);
			holder.money = (TextView) convertView.findViewById(R.id.tv_money);
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
			convertView.setTag(holder);
		} else {
			// A recycled row already carries its holder in the tag, so the child views are not
			// looked up again.
			holder = (PrintDetailViewHolder) convertView.getTag();
		}

		OrderItem2 record = details.get(position);

		holder.orderId.setText(record.getOrderId());
		// This takes characters 11 to 18, which for a "yyyy-MM-dd HH:mm:ss" string is the HH:mm:ss
		// part. A string shorter than 19 characters throws StringIndexOutOfBoundsException.
		holder.time.setText(record.getTime().substring(11, 19));
		holder.money.setText("￥" + record.getAmount());
		// The pay type must parse as an integer, otherwise a NumberFormatException is thrown.
		int tradeType = Integer.valueOf(record.getPayType()).intValue();
		// Only the six ids 1001 to 1006 set an icon. Any other id leaves whatever icon the
		// recycled row showed last.
		if (tradeType == 1001) {
			int icon = PaymentMethod.getColorIcon144(tradeType);
			holder.icon.setImageResource(icon);

		} else if (tradeType == 1003) {
			int icon = PaymentMethod.getColorIcon144(tradeType);
			holder.icon.setImageResource(icon);
		} else if (tradeType == 1004) {
			int icon = PaymentMethod.getColorIcon144(tradeType);
			holder.icon.setImageResource(icon);
		} else if (tradeType == 1005) {
			int icon = PaymentMethod.getColorIcon144(tradeType);
			holder.icon.setImageResource(icon);
		} else if (tradeType == 1002) {
			int icon = PaymentMethod.getColorIcon144(tradeType);
			holder.icon.setImageResource(icon);
		} else if (tradeType == 1006) {
			int icon = PaymentMethod.getColorIcon144(tradeType);
			holder.icon.setImageResource(icon);
		}
		return convertView;
	}

	/**
	 * Caches a row's child views, so recycled rows skip findViewById.
	 */
	class PrintDetailViewHolder {
		TextView time;
		TextView orderId;
		TextView money;
		ImageView icon;
	}
}
