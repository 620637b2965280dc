package com.ec2.yspay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ec2.yspay.R;
import com.ec2.yspay.data.entity.OrderItem;
import com.ec2.yspay.model.PaymentMethod;

import java.util.List;

/**
 * 订单查询列表
 */
public class OrderQueryAdapter extends BaseAdapter {
	Context context;
	List<OrderItem> orders;

	public OrderQueryAdapter(Context context, List<OrderItem> orders) {
		this.context = context;
		this.orders = orders;
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_orderquery_item, null);
			holder = new OrderViewHolder();
			holder.dayText = (TextView) convertView.findViewById(R.id.day_textview);
			holder.timeText = (TextView) convertView.findViewById(R.id.hourandmin);
			holder.payIcon = (ImageView) convertView.findViewById(R.id.payment_imageview);
			holder.orderText = (TextView) convertView.findViewById(R.id.ordertextview);
			holder.moneyText = (TextView) convertView.findViewById(R.id.money_textview);
			holder.statusText = (TextView) convertView.findViewById(R.id.status);
			convertView.setTag(holder);
		} else {
			holder = (OrderViewHolder) convertView.getTag();
		}
		OrderItem order = orders.get(position);
		// 时间格式 yyyy-MM-dd HH:mm:ss
		String time = order.getOrderTime() == null ? "" : order.getOrderTime();
		holder.dayText.setText(time.length() >= 10 ? time.substring(5, 10) : time);
		holder.timeText.setText(time.length() >= 16 ? time.substring(11, 16) : "");
		holder.payIcon.setImageResource(PaymentMethod.getIcon72(order.getChannelType()));
		holder.orderText.setText(order.getOrderNo());
		holder.moneyText.setText("￥" + order.getAmount());
		String status = order.getStatus();
		if ("3".equals(status)) {
			holder.statusText.setText("收款");
		} else if ("5".equals(status)) {
			holder.statusText.setText("退款");
		} else if ("6".equals(status)) {
			holder.statusText.setText("撤销");
		} else {
			holder.statusText.setText("");
		}
		return convertView;
	}

	class OrderViewHolder {
		TextView dayText;
		TextView timeText;
		ImageView payIcon;
		TextView orderText;
		TextView moneyText;
		TextView statusText;
	}
}
