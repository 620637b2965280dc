/*
 * Yearly payment report screen for the session's shop, showing the year, shop name, total money
 * and count, with a detail fragment in a frame container. Picking a year, or returning from the
 * shop list with result 100, reruns loadData. Its callback writes the totals into fields and the
 * items into the detail fragment. initViews must run before loadData, because loadData uses the
 * detail fragment that initViews creates.
 */
package com.ec2.yspay.report;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ec2.yspay.R;
import com.ec2.yspay.common.DateUtils;
import com.ec2.yspay.common.SessionManager;
import com.ec2.yspay.request.YearSummaryTask;
import com.ec2.yspay.widget.YearDatePickerDialog;

import java.util.Calendar;
import java.util.Date;

public class YearReportFragment extends Fragment {

	private View rootView;
	
	Context context;
	private LayoutInflater inflater;
	
	// 总金额与总笔数
	private TextView totalMoneyView;
	private TextView totalCountView;

	/**
	 * Totals from the last successful response; they appear on screen only after refreshTotals
	 * copies them into the views.
	 */
	String totalMoneyText;
	String totalCountText;
	
	private LinearLayout yearLayout;// 年份选择
	TextView yearView;// 年份显示

	private FrameLayout fragmentContainer;
	ReportRightFragment detailFragment;
	/**
	 * Starts at the current year and is replaced only by YearDateSetListener.
	 */
	int year;//选中的年份


	private RelativeLayout shopLayout;// 门店列表
	private TextView shopNameView;// 门店名显示

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.inflater = inflater;
		rootView = inflater.inflate(R.layout.fragment_report_year, null);
		context = getActivity();
		year = DateUtils.getYear();
		initViews();
		loadData();
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Marks the detail fragment as loading, then requests totals for the selected year, passed as
	 * a string, for the session user and shop without a progress dialog.
	 */
	final void loadData() {

		detailFragment.showLoading();
		YearSummaryTask task = new YearSummaryTask(context, year + "");
		task.setShowProgress(false);
		task.setUserId(SessionManager.getInstance(context).getUserId());
		// Unlike the custom report, this screen has no picker override, so the shop id is always
		// the session's shop id.
		task.setShopId(SessionManager.getInstance(context).getShopId());
		task.setCallback(new YearReportCallback(this));
		task.execute();
	}

	private void initViews() {
		totalMoneyView = (TextView) rootView.findViewById(R.id.tv_total_money);
		totalCountView = (TextView) rootView.findViewById(R.id.tv_total_count);
		yearLayout = (LinearLayout) rootView.findViewById(R.id.ll_year);
		yearLayout.setOnClickListener(new YearClickListener(this));
		
		shopLayout = (RelativeLayout) rootView.findViewById(R.id.rl_shop);
		shopLayout.setOnClickListener(new YearShopClickListener(this));
		shopNameView = (TextView) rootView.findViewById(R.id.tv_shopName);
		shopNameView.setText(SessionManager.getInstance(context).getShopName());
		
		yearView = (TextView) rootView.findViewById(R.id.tv_year2);
		yearView.setText(year + "年");
		fragmentContainer = (FrameLayout) rootView
				.findViewById(R.id.fl_fragment);
		// Created here so that loadData, called right after initViews, has a fragment to mark as
		// loading.
		detailFragment = new ReportRightFragment();
		getFragmentManager().beginTransaction()
				.replace(R.id.fl_fragment, detailFragment).commit();
	}

	final void refreshTotals() {
		totalMoneyView.setText(totalMoneyText );
		totalCountView.setText(totalCountText);
	}

	/**
	 * Turns the stored year back into a Calendar so the picker gets year, month and day values;
	 * only the year matters, because YearDateSetListener reads just that.
	 */
	public void showYearPicker() {
		Calendar calendar = Calendar.getInstance();
		Date date = DateUtils.parseDate("yyyy", year + "");
		calendar.setTime(date);
		YearDatePickerDialog dialog = new YearDatePickerDialog(context,
				new YearDateSetListener(this), calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		dialog.show();
	}

	/**
	 * Runs when the shop list opened by YearShopClickListener with request 101 returns result 100:
	 * it shows the newly chosen shop name and reloads the year's data.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 101 && resultCode == 100) {
			shopNameView.setText(SessionManager.getInstance(context).getShopName());
			loadData();
		}
	}

}
