/*
 * List adapter for print records, built on AccountInfo objects whose fields hold other data. The
 * account id is shown as the time, the account name as the transaction serial, the limit as the
 * payment-method id, the bank name as the amount and the bank code as the remark. Rows are
 * recycled through a view holder kept in the view tag.
 */
package com.ec2.yspay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ec2.yspay.R;
import com.ec2.yspay.model.AccountInfo;
import com.ec2.yspay.model.PaymentMethod;

import java.util.List;

public class PrintRecordAdapter extends BaseAdapter {

	Context context;
	List<AccountInfo> records;

	public PrintRecordAdapter(Context context, List<AccountInfo> records) {
		this.context = context;
		this.records = records;
	}

	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PrintRecordViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_listview_print, null);
			holder = new PrintRecordViewHolder();
			holder.time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.orderId = (TextView) convertView.findViewById(R.id.tv_orderId);
			holder.voucherNum = (TextView) convertView.findViewById(R.id.tv_pznum);
			holder.money = (TextView) convertView.findViewById(R.id.tv_money);
			holder.remark = (TextView) convertView.findViewById(R.id.tv_remark);
			convertView.setTag(holder);
		} else {
			// Reused rows take their holder from the tag, so the tag must always hold a
			// PrintRecordViewHolder.
			holder = (PrintRecordViewHolder) convertView.getTag();
		}

		AccountInfo accountInfo = records.get(position);

		String time = accountInfo.getAccountId();
		String orderId = accountInfo.getAccountName();
		// The limit field carries a payment-method id, which getNameById turns into a display
		// name.
		String voucherNum = accountInfo.getLimit();
		String money = accountInfo.getBankName();
		String remark = accountInfo.getBankCode();
		holder.time.setText(time);
		// Each line gets a fixed label prefix followed by its value.
		holder.orderId.setText("交易流水号：" + orderId);
		holder.voucherNum.setText("支付方式：" + PaymentMethod.getNameById(voucherNum));
		holder.money.setText("金额：" + money);
		holder.remark.setText("备注：" + remark);

		return convertView;
	}

	/**
	 * Holds the five text views of one record row.
	 */
	class PrintRecordViewHolder {
		TextView time;
		TextView orderId;
		TextView voucherNum;
		TextView money;
		TextView remark;
	}
}
