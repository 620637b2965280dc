/*
 * Shows the history of printed receipts as a list. onCreate turns off both pull directions on the
 * refresh layout, registers this activity as its listener and starts DayPosListTask, whose
 * PrintListCallback receives this activity. setupList binds the orders field to a new
 * PrintRecordAdapter and sets up the item click handler.
 */
package com.ec2.yspay.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.ec2.yspay.R;
import com.ec2.yspay.adapter.PrintRecordAdapter;
import com.ec2.yspay.request.DayPosListTask;
import com.ec2.yspay.model.AccountInfo;
import com.ec2.yspay.widget.PullToRefreshLayout;

import java.util.List;

/**
 * Description:打印小票历史
 */
public class PrintListActivity extends BaseActivity implements PullToRefreshLayout.OnRefreshListener {

	PrintRecordAdapter adapter;
	/**
	 * Null until something assigns it, so setupList has to run only after the records are stored
	 * here.
	 */
	List<AccountInfo> orders;
	ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_print_list);
		
		((PullToRefreshLayout)findViewById(R.id.refresh_view)).setPullDownEnabled(false);
		((PullToRefreshLayout)findViewById(R.id.refresh_view)).setPullUpEnabled(false);
		((PullToRefreshLayout)findViewById(R.id.refresh_view)).setOnRefreshListener(this);
		listView = (ListView) findViewById(R.id.content_view);
		loadOrders();
	}
	
	final void setupList(){
		adapter = new PrintRecordAdapter(PrintListActivity.this, orders);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new PrintListItemClickListener(this));
	}
	
	
	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		// Each call creates a new handler, which receives one empty message after a 3000 ms delay.
		new PrintListRefreshHandler(this, pullToRefreshLayout).sendEmptyMessageDelayed(0, 3000);
	}
	
	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		// Load-more works the same way as refresh, with PrintListHandler receiving the delayed
		// message.
		new PrintListHandler(this, pullToRefreshLayout).sendEmptyMessageDelayed(0, 3000);
	}
	
	private void loadOrders(){
		DayPosListTask task = new DayPosListTask(context);
		task.setShowProgress(true);
		// The callback gets this activity, so it can store the loaded records and call setupList.
		task.setCallback(new PrintListCallback(this));
		task.execute();
	}
	
}
