/*
 * Shows a paged, pull-to-refresh list of orders. onCreate only starts the first page request.
 * initViews binds the search, back and list views and attaches an adapter over the shared orders
 * list. A pull down reloads page 1 and a pull up asks for the next page; each request reports to
 * its own callback, which holds this activity and, for pulls, the layout.
 */
package com.ec2.yspay;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.ec2.yspay.activity.BaseActivity;
import com.ec2.yspay.adapter.OrderQueryAdapter;
import com.ec2.yspay.data.entity.OrderItem;
import com.ec2.yspay.request.QueryAllPosTask;
import com.ec2.yspay.widget.PullToRefreshLayout;
import com.ec2.yspay.widget.PullableListView;

import java.util.ArrayList;
import java.util.List;

public class OrderQueryActivity extends BaseActivity implements PullToRefreshLayout.OnRefreshListener {

	private PullToRefreshLayout refreshLayout;
	private ImageView leftTitleButton;
	private PullableListView listView;

	private ImageView searchButton;
	private TextView searchKeyView;

	/**
	 * The page number last requested. It starts at 1, goes back to 1 on refresh and goes up by one
	 * on each load-more.
	 */
	private int page = 1;
	OrderQueryAdapter orderAdapter;
	/**
	 * Shared with the adapter, so the list shows whatever this list holds once the adapter is told
	 * it changed.
	 */
	List<OrderItem> orders = new ArrayList<OrderItem>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_query);
		loadOrders();
	}

	/**
	 * Not called from onCreate. It builds a new adapter over orders and sets every click listener,
	 * so calling it twice replaces both.
	 */
	final void initViews() {
		searchKeyView = (TextView) findViewById(R.id.searchkey_edittext);
		searchButton = (ImageView) findViewById(R.id.search_view);
		refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
		refreshLayout.setOnRefreshListener(this);
		leftTitleButton = (ImageView) findViewById(R.id.ivTitleLeft);
		searchKeyView.setOnClickListener(new OrderQueryOpenSearchClickListener(this));
		leftTitleButton.setOnClickListener(new OrderQueryBackClickListener(this));
		listView = (PullableListView) findViewById(R.id.content_view);

		orderAdapter = new OrderQueryAdapter(this, orders);
		listView.setAdapter(orderAdapter);

		searchButton.setOnClickListener(new OrderQuerySearchClickListener(this));
		listView.setOnItemClickListener(new OrderQueryItemClickListener(this));
	}

	private void loadOrders() {
		QueryAllPosTask request = new QueryAllPosTask(context, String.valueOf(page));
		request.setShowProgress(true);
		request.setOnResultListener(new OrderQueryCallback(this));
		request.execute();
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		// Resets paging before the request so the next load-more asks for page 2.
		page = 1;
		QueryAllPosTask request = new QueryAllPosTask(context, String.valueOf(page));
		request.setShowProgress(true);
		request.setOnResultListener(new OrderQueryRefreshCallback(this, pullToRefreshLayout));
		request.execute();
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		// The page is increased before the request is sent. For example, after a refresh and two
		// load-mores the request carries "3".
		page++;
		QueryAllPosTask request = new QueryAllPosTask(context, String.valueOf(page));
		request.setShowProgress(true);
		request.setOnResultListener(new OrderQueryLoadMoreCallback(this, pullToRefreshLayout));
		request.execute();
	}

}
