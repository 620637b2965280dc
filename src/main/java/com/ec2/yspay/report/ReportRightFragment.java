/*
 * Shows a per-payment-channel breakdown of an AmountSummary as a circle chart and a grid,
 * switching between loading, no-data and data panels. Callers push data through setReport or
 * updateReport, which clear the loading flag, rebuild a sorted item list and redraw. clearReport
 * and showLoading only change fields and do not redraw. The items list is shared by reference with
 * the grid adapter, so it is cleared and refilled rather than replaced.
 */
package com.ec2.yspay.report;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ec2.yspay.R;
import com.ec2.yspay.adapter.RoundProgressAdapter;
import com.ec2.yspay.model.AmountSummary;
import com.ec2.yspay.model.ReportItem;
import com.ec2.yspay.widget.MyCircleGroupChart;
import com.ec2.yspay.widget.MyGridView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ReportRightFragment extends Fragment {
	private View rootView;
	private Context context;
	private LayoutInflater inflater;
	private MyCircleGroupChart chart;
	private RoundProgressAdapter adapter;
	private MyGridView grid;

	private LinearLayout noDataLayout;
	private LinearLayout dataLayout;
	private LinearLayout loadingLayout;

	/**
	 * Starts true, so the loading panel shows until the first report arrives.
	 */
	private boolean loading = true;
	private boolean reportReady = false;

	private AmountSummary report;

	private List<ReportItem> items = new ArrayList<ReportItem>();

	public void setReport(AmountSummary report) {
		this.loading = false;
		this.report = report;
		this.reportReady = true;
		rebuildItems();
	}

	public void updateReport(AmountSummary report) {
		this.loading = false;
		this.report = report;
		rebuildItems();
	}

	public void clearReport() {
		this.loading = false;
		this.report = null;
	}

	public void showLoading() {
		this.loading = true;

	}

	/**
	 * Builds six entries, one per payment channel, each holding amount, count and the summary's
	 * percent for that count, then sorts them by amount, largest first, and redraws. A null report
	 * leaves the list empty and skips the redraw.
	 */
	private void rebuildItems() {
		items.clear();
		if (this.report != null) {
			items.clear();

			ReportItem item = new ReportItem("支付宝",
					this.report.alipayAmount, this.report.alipayCount,
					this.report.getPercentOf(this.report.alipayCount));
			items.add(item);
			item = new ReportItem("百度钱包", this.report.baiduAmount,
					this.report.baiduCount,
					this.report.getPercentOf(this.report.baiduCount));
			items.add(item);
			item = new ReportItem("翼支付", this.report.yizhifuAmount,
					this.report.yizhifuCount,
					this.report.getPercentOf(this.report.yizhifuCount));
			items.add(item);
			item = new ReportItem("现金", this.report.cashAmount,
					this.report.cashCount,
					this.report.getPercentOf(this.report.cashCount));
			items.add(item);
			item = new ReportItem("银行卡", this.report.bankCardAmount,
					this.report.bankCardCount,
					this.report.getPercentOf(this.report.bankCardCount));
			items.add(item);
			item = new ReportItem("微信支付", this.report.wechatAmount,
					this.report.wechatCount,
					this.report.getPercentOf(this.report.wechatCount));
			items.add(item);

			AmountComparator comp = new AmountComparator();
			Collections.sort(items, comp);

			refreshView();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.inflater = inflater;

		rootView = inflater.inflate(R.layout.fragment_report_tableright, null);
		context = this.getActivity();

		initViews();
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Redraws once the view exists, so a report set before onCreateView is shown here.
		refreshView();
	}

	private void initViews() {
		chart = (MyCircleGroupChart) rootView.findViewById(R.id.chart1);
		// The adapter holds this same items list, so refills in rebuildItems appear after
		// notifyDataSetChanged.
		adapter = new RoundProgressAdapter(context, items);
		grid = (MyGridView) rootView.findViewById(R.id.report_gridview);
		grid.setAdapter(adapter);

		dataLayout = (LinearLayout) rootView.findViewById(R.id.ll_data);
		noDataLayout = (LinearLayout) rootView.findViewById(R.id.ll_nodata);
		loadingLayout = (LinearLayout) rootView.findViewById(R.id.ll_loading);
		showState(0);

	}

	// 0 = loading, 1 = no data, 2 = data
	private void showState(int state) {
		if (state == 0) {
			loadingLayout.setVisibility(View.VISIBLE);
			noDataLayout.setVisibility(View.GONE);
			dataLayout.setVisibility(View.GONE);
		} else if (state == 1) {
			loadingLayout.setVisibility(View.GONE);
			noDataLayout.setVisibility(View.VISIBLE);
			dataLayout.setVisibility(View.GONE);
		} else if (state == 2) {
			loadingLayout.setVisibility(View.GONE);
			noDataLayout.setVisibility(View.GONE);
			dataLayout.setVisibility(View.VISIBLE);
		}
	}

	private void refreshView() {
		// Reports pushed before onCreateView reach here with no views yet and are only stored.
		if (rootView == null) {
			return;
		}
		if (loading) {
			showState(0);
		} else {
			// With loading false and no report, the panels keep whatever state they last showed.
			if (report != null) {
				// A total amount of zero or less shows the no-data panel instead of the chart.
				if (report.getTotalAmount() <= 0) {
					showState(1);
				} else {
					showState(2);
					chart.setItems(items);
					adapter.notifyDataSetChanged();
				}
			}
		}
	}

	// Sorts items by amount, largest first
	class AmountComparator implements Comparator {
		@Override
		public int compare(Object one, Object two) {
			ReportItem oneItem = (ReportItem) one;
			ReportItem twoItem = (ReportItem) two;

			float oneAmount = Float.valueOf(oneItem.getAmount());
			float twoAmount = Float.valueOf(twoItem.getAmount());

			// Returning 1 when the second amount is larger puts larger amounts first, e.g. 30
			// sorts before 12.5.
			if (twoAmount > oneAmount) {
				return 1;
			} else if (twoAmount == oneAmount) {
				return 0;
			} else {
				return -1;
			}
		}
	}
}
