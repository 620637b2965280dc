/*
 * Daily transaction detail screen. loadDetails sends a DetailRequest whose result goes to
 * DetailCallback. The package-private operator, totalAmount, detailCount, date and details fields,
 * together with the final bindViews, are what the callback side can use to fill the header and
 * list. The sure button's listener can call print, which sends the same data to the shared
 * Bluetooth printer. Pulling is turned off in both directions, and the refresh hooks only post
 * delayed messages.
 */
package com.ec2.yspay.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ec2.yspay.R;
import com.ec2.yspay.adapter.PrintDetailAdapter;
import com.ec2.yspay.data.entity.OrderItem2;
import com.ec2.yspay.printer.BluetoothPrinter;
import com.ec2.yspay.printer.DailyDetail;
import com.ec2.yspay.request.DetailRequest;
import com.ec2.yspay.widget.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PrintDetailActivity extends BaseActivity implements
	PullToRefreshLayout.OnRefreshListener {

	ListView listView;
	PrintDetailAdapter adapter;

	private TextView dateView;
	private TextView operatorView;
	private TextView countView;
	private TextView totalView;

	private Button sureButton;

	private BluetoothPrinter printerHelper;

	List<OrderItem2> details = new ArrayList<OrderItem2>();

	String operator;
	String totalAmount;
	String detailCount;
	String date;
	String reportTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_print_detail);

		printerHelper = BluetoothPrinter.getInstance(context);

		PullToRefreshLayout refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
		sureButton = (Button) findViewById(R.id.btn_sure);
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setPullDownEnabled(false);
		refreshLayout.setPullUpEnabled(false);
		listView = (ListView) findViewById(R.id.content_view);

		loadDetails();
		sureButton.setOnClickListener(new PrintDetailSureListener(this));
	}

	/**
	 * Unlike the summary screen, the print time is taken at the moment of printing.
	 */
	final void print() {
		Date printDate = new Date();
		DailyDetail daily = new DailyDetail(operator, printDate, totalAmount,
			detailCount, details);
		printerHelper.setDetail(daily);
		printerHelper.printDetailReceipt();
	}

	private void loadDetails() {
		DetailRequest request = new DetailRequest(context);
		request.setShowDialog(true);
		request.setCallback(new DetailCallback(this));
		request.execute();
	}

	final void bindViews() {
		dateView = (TextView) findViewById(R.id.tv_year);
		// date must have at least 10 characters, or substring throws.
		dateView.setText(date.substring(0, 10));
		operatorView = (TextView) findViewById(R.id.tv_operator);
		operatorView.setText(operator);
		countView = (TextView) findViewById(R.id.tv_zmmx);
		totalView = (TextView) findViewById(R.id.tv_totalMoney);

		countView.setText(detailCount+"笔");
		totalView.setText(totalAmount + "元");

		// A new adapter is attached on every call, so calling bindViews again replaces the list's
		// adapter.
		adapter = new PrintDetailAdapter(this, details);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new DetailItemClickListener(this));
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		// 下拉刷新操作
		new RefreshDoneHandler(this,pullToRefreshLayout).sendEmptyMessageDelayed(0, 3000);
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		// 加载操作
		new LoadMoreDoneHandler(this, pullToRefreshLayout).sendEmptyMessageDelayed(0, 3000);
	}

	
}
