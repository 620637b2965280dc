/*
 * List adapter for refundable orders. Each row shows the order id, a shortened time and the
 * amount, plus a payment-method name and a gray icon, both looked up from the order's pay-type
 * code. Rows are recycled through a holder kept in the view tag.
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

public class RefundAdapter extends BaseAdapter {

	Context context;
	List<OrderItem2> refunds;

	public RefundAdapter(Context context, List<OrderItem2> refunds) {
		this.context = context;
		this.refunds = refunds;
	}

	@Override
	public int getCount() {
		return refunds.size();
	}

	@Override
	public Object getItem(int position) {
		return refunds.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RefundViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_listview_refund, null);
			holder = new RefundViewHolder();
			holder.orderId = (TextView) convertView.findViewById(R.id.tv_orderid);
			holder.time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.amount = (TextView) convertView.findViewById(R.id.tv_amount);
			holder.payTypeText = (TextView) convertView.findViewById(R.id.tv_paytype);
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
			convertView.setTag(holder);
		} else {
			// Recycled rows reuse the holder created when they were first inflated.
			holder = (RefundViewHolder) convertView.getTag();
		}

		OrderItem2 order = refunds.get(position);
		holder.orderId.setText(order.getOrderId());
		// Times longer than 16 characters are cut to everything from index 11, so a 19-character
		// "yyyy-MM-dd HH:mm:ss" value shows as HH:mm:ss. Times of 16 characters or fewer are shown
		// unchanged.
		holder.time.setText(order.getTime().length() > 16 ? order.getTime().substring(11) : order.getTime());
		holder.amount.setText(order.getAmount());
		// Concatenating with "" makes setText receive a String, whatever type the lookup returns.
		holder.payTypeText.setText(PaymentMethod.getNameByCode(order.getPayType()) + "");
		holder.icon.setImageResource(PaymentMethod.getGrayIcon144(order.getPayType()));
		return convertView;
	}

	/**
	 * Holds the child views of one refund row.
	 */
	class RefundViewHolder {
		TextView orderId;
		TextView time;
		TextView amount;
		TextView payTypeText;
		ImageView icon;
	}
}
