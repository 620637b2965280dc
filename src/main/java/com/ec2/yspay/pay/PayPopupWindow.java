package com.ec2.yspay.pay;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ec2.yspay.R;
import com.ec2.yspay.adapter.PayTypeAdapter;
import com.ec2.yspay.model.ServerItem;

import java.util.List;

/**
 * 选择支付方式弹出框
 */
public class PayPopupWindow {

	private Activity activity;
	private List<ServerItem> channels;
	private String amount;
	private String remark;

	public PayPopupWindow(Activity activity, String shopId, List<ServerItem> channels) {
		this.activity = activity;
		this.channels = channels;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public PopupWindow create() {
		View view = activity.getLayoutInflater().inflate(R.layout.layout_paytype, null);
		PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popup.setBackgroundDrawable(new ColorDrawable(0));
		popup.setOutsideTouchable(true);
		popup.setAnimationStyle(R.style.PopupAnimation);
		((TextView) view.findViewById(R.id.tv_amount)).setText("￥ " + amount);
		GridView grid = (GridView) view.findViewById(R.id.gridview_paytype);
		grid.setAdapter(new PayTypeAdapter(activity, channels, amount, remark, popup));
		return popup;
	}
}
