package com.ec2.yspay.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chinaums.mpos.DriverManager;
import com.ec2.yspay.R;
import com.ec2.yspay.activity.OpenServerActivity;
import com.ec2.yspay.activity.PaySuccessActivity;
import com.ec2.yspay.common.ToastUtil;
import com.ec2.yspay.data.ResponseCallback;
import com.ec2.yspay.model.OrderInfo;
import com.ec2.yspay.model.PaymentMethod;
import com.ec2.yspay.pay.helper.PayHelper;
import com.ec2.yspay.model.ServerItem;
import com.ec2.yspay.request.RequestTask;
import com.ec2.yspay.response.BaseResponse2;
import com.ec2.yspay.widget.WarnWhiteRedDialog;

import java.util.List;

/**
 * 支付方式表格
 */
public class PayTypeAdapter extends BaseAdapter {

	Context context;
	String amount;
	String remark;
	PopupWindow popup;
	private List<ServerItem> channels;

	public PayTypeAdapter(Context context, List<ServerItem> channels, String amount, String remark, PopupWindow popup) {
		this.context = context;
		this.channels = channels;
		this.amount = amount;
		this.remark = remark;
		this.popup = popup;
	}

	@Override
	public int getCount() {
		return channels == null ? 0 : channels.size();
	}

	@Override
	public Object getItem(int position) {
		return channels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_gridview_pay, null);
		}
		ServerItem item = channels.get(position);
		int code = Integer.parseInt(item.getChannelType());
		PaymentMethod payType = new PaymentMethod(code, item.getName(), 0, item.getState());
		((ImageView) convertView.findViewById(R.id.iv_payicon)).setImageResource("1".equals(item.getState())
				? PaymentMethod.getColorIcon144(code) : PaymentMethod.getGrayIcon144(code));
		((TextView) convertView.findViewById(R.id.tv_payname)).setText(item.getName());
		convertView.setOnClickListener(new PayButtonClickListener(this, payType, item.getState()));
		return convertView;
	}

	/**
	 * 未开通的支付方式：提示去开通
	 */
	void showBindDialog(final Context context) {
		WarnWhiteRedDialog.WarnWhiteRedDialogBuilder builder = new WarnWhiteRedDialog.WarnWhiteRedDialogBuilder(context);
		builder.setTitle("提示");
		builder.setMessage("您还未开通该支付方式，是否立即开通？");
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.setPositiveButton("去开通", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				context.startActivity(new Intent(context, OpenServerActivity.class));
			}
		});
		builder.create().show();
	}

	/**
	 * 银行卡收款：已绑定易POS时下单后刷卡，否则先去绑定
	 */
	void startPay(PaymentMethod payType) {
		if (DriverManager.getDriver().driverId < 0) {
			new PayHelper(context).bindDevice();
			return;
		}
		RequestTask requestTask = new RequestTask(context, 1005, new OrderInfo(amount), remark);
		requestTask.setCardMode(true);
		requestTask.setShowProgress(true);
		requestTask.setCallback(new PayCallback(this, payType));
		requestTask.execute(new String[0]);
	}

	/**
	 * 刷卡收款结果
	 */
	public class PayResultCallback implements ResponseCallback {
		private final PaymentMethod payType;
		private final String orderId;

		PayResultCallback(PaymentMethod payType, String orderId) {
			this.payType = payType;
			this.orderId = orderId;
		}

		@Override
		public void onSuccess(Object result) {
			Intent intent = new Intent(context, PaySuccessActivity.class);
			intent.putExtra("money", Double.valueOf(amount));
			intent.putExtra("orderId", orderId);
			intent.putExtra("payType", payType);
			context.startActivity(intent);
		}

		@Override
		public void onFailure(Object result) {
			ToastUtil.show(context, "支付失败" + ((BaseResponse2) result).getMessage());
		}
	}
}
