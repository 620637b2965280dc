package com.ec2.yspay.report;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.ec2.yspay.R;
import com.ec2.yspay.common.DateUtils;
import com.ec2.yspay.data.entity.ShopInfo;
import com.ec2.yspay.request.AccountReportDetailsTask;
import com.ec2.yspay.request.AccountReportFormTask;
import com.ec2.yspay.request.ShopListTask;

import java.util.List;

/**
 * 按员工查看：选择员工，左侧为交易明细，右侧为各支付方式汇总
 */
public class ReportHost extends Fragment implements View.OnClickListener {

	Context context;
	TabHost tabHost;
	ReportLeftFragment leftFragment = new ReportLeftFragment();
	ReportRightFragment rightFragment = new ReportRightFragment();
	List<ShopInfo> shops;
	String[] shopNames;
	TextView shopView, totalAmountText, countText;
	int year, month, day;
	private int selected;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_report_person, null);
		context = getActivity();
		year = DateUtils.getYear();
		month = DateUtils.getMonth();
		day = DateUtils.getDay();
		shopView = (TextView) rootView.findViewById(R.id.tv_staff_name);
		totalAmountText = (TextView) rootView.findViewById(R.id.tv_money);
		countText = (TextView) rootView.findViewById(R.id.tv_count);
		rootView.findViewById(R.id.tv_shopName).setOnClickListener(new ReportClickListener(this));
		shopView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (shopNames != null) {
					new AlertDialog.Builder(context).setItems(shopNames, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							shopView.setText(shopNames[which]);
							selectShop(which);
							loadSummary(which);
						}
					}).show();
				}
			}
		});
		rootView.findViewById(R.id.rl_tab_left).setOnClickListener(this);
		rootView.findViewById(R.id.rl_tab_right).setOnClickListener(this);
		tabHost = (TabHost) rootView.findViewById(android.R.id.tabhost);
		tabHost.setup();
		tabHost.setOnTabChangedListener(new TabChangeListener(this));
		tabHost.addTab(tabHost.newTabSpec("first").setIndicator("明细").setContent(new DayReportFragment.PlaceholderTabFactory(context)));
		tabHost.addTab(tabHost.newTabSpec("second").setIndicator("报表").setContent(new DayReportFragment.PlaceholderTabFactory(context)));
		onClick(rootView.findViewById(R.id.rl_tab_left));
		ShopListTask task = new ShopListTask(context);
		task.setShopCode("");
		task.setCallback(new TabListCallback(this));
		task.execute();
		return rootView;
	}

	@Override
	public void onClick(View v) {
		tabHost.setCurrentTab(v.getId() == R.id.rl_tab_right ? 1 : 0);
	}

	/** 员工的交易汇总与明细 */
	final void loadSummary(int index) {
		AccountReportDetailsTask task = new AccountReportDetailsTask(context, shops.get(index).getLabel());
		task.setShopCode("");
		task.setCallback(new SummaryCallback2(this));
		task.execute();
	}

	/** 员工的各支付方式汇总 */
	final void selectShop(int index) {
		selected = index;
		rightFragment.showLoading();
		AccountReportFormTask task = new AccountReportFormTask(context, shops.get(index).getLabel());
		task.setCallback(new DetailCallback2(this));
		task.execute();
	}

	final void refresh() {
		if (shops != null && !shops.isEmpty()) {
			selectShop(selected);
			loadSummary(selected);
		}
	}
}
