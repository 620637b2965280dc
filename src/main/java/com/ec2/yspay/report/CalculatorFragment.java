package com.ec2.yspay.report;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ec2.yspay.R;
import com.ec2.yspay.common.AppUtils;
import com.ec2.yspay.common.MyApplication;
import com.ec2.yspay.model.ServerItem;
import com.ec2.yspay.request.PayChannelTask;
import com.ec2.yspay.widget.Calculator;
import com.ec2.yspay.widget.InputDialog;

import java.util.List;

/**
 * 首页：收款计算器
 */
public class CalculatorFragment extends Fragment implements View.OnClickListener {

	Context context;
	View rootView;
	EditText amountInput;
	TextView amountTotal;
	Calculator keypad;
	PopupWindow popupWindow;
	String remark = "";
	String shopId;
	/** 支付通道 */
	List<ServerItem> totalMoney;
	private View coverView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		context = getActivity();
		rootView = inflater.inflate(R.layout.content_frame, container, false);
		amountInput = (EditText) rootView.findViewById(R.id.amount);
		amountTotal = (TextView) rootView.findViewById(R.id.tv_total);
		keypad = (Calculator) rootView.findViewById(R.id.calculator);
		coverView = rootView.findViewById(R.id.content_view);
		keypad.setResultListener(new CalculatorResultListener(this));
		rootView.findViewById(R.id.btn_remark).setOnClickListener(this);
		amountInput.setOnClickListener(new ResetClickListener(this));
		amountTotal.setOnClickListener(new RefreshClickListener(this));
		coverView.setOnClickListener(new QueryClickListener(this));
		// 更多：撤销、退款、打印、查询
		rootView.findViewById(R.id.ivTitleTextRight).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(context, ReportMenuActivity.class));
			}
		});
		shopId = MyApplication.userInfo.shopId;
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshData();
	}

	@Override
	public void onClick(View v) {
		InputDialog.InputDialogBuilder inputDialog = new InputDialog.InputDialogBuilder(context);
		inputDialog.setTitle("收款备注");
		inputDialog.setEditEnabled(true);
		inputDialog.setMessage(remark);
		inputDialog.setNegativeButton("重写", new ClearInputListener(this, inputDialog));
		inputDialog.setPositiveButton("确定", new ConfirmInputListener(this, inputDialog));
		inputDialog.create().show();
	}

	String formatMoney(double money) {
		return AppUtils.formatMoney(money);
	}

	/**
	 * 查询已开通的支付通道
	 */
	final void queryData() {
		PayChannelTask task = new PayChannelTask(context);
		task.setCallback(new MoneyCallback(this));
		task.execute();
	}

	final void refreshData() {
		keypad.reset();
		remark = "";
		amountInput.setText("0");
		amountTotal.setText("￥ " + formatMoney(0));
		queryData();
	}

	public boolean isPopupShowing() {
		return popupWindow != null && popupWindow.isShowing();
	}

	public void dismissPopup() {
		popupWindow.dismiss();
	}

	/**
	 * 侧边栏打开时遮住键盘，点击遮罩不响应输入
	 */
	public void setTouchable(boolean touchable) {
		coverView.setVisibility(touchable ? View.VISIBLE : View.GONE);
	}
}
