/*
 * Lets the user type or scan an order number to refund or cancel, and lists recent trades below it
 * page by page. The title extra sets the mode: 银行卡撤销 or 撤销 set isBankCard, which PosQueryTask
 * receives along with page. Results go to RefundTradingNumberCallback, which receives this
 * activity and so can update items, adapter, page and refreshLayout. List taps, scan, explain and
 * done are handled by separate listener classes.
 */
package com.ec2.yspay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ec2.yspay.R;
import com.ec2.yspay.adapter.RefundAdapter;
import com.ec2.yspay.data.entity.OrderItem2;
import com.ec2.yspay.request.PosQueryTask;
import com.ec2.yspay.widget.MyTitle;
import com.ec2.yspay.widget.PullToRefreshLayout;
import com.ec2.yspay.widget.PullableListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:输入条码页面
 */
public class RefundTradingNumberActivity extends BaseActivity implements
		PullToRefreshLayout.OnRefreshListener {

	EditText orderIdEdit;
	private ImageButton scanButton;
	private Button doneButton;
	String title, explain;

	PullToRefreshLayout refreshLayout;
	private PullableListView listView;
	private TextView explainView, payTypeView;
	/**
	 * Page numbers start at 1. Refresh resets this to 1, but load-more requests the current value
	 * without changing it. Whatever handles the result must advance it, or the same page is
	 * fetched again.
	 */
	int page = 1;
	List<OrderItem2> items = new ArrayList<OrderItem2>();
	RefundAdapter adapter = null;

	boolean isBankCard = false;
	private MyTitle titleBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_refund_trading_number);
		refreshLayout = ((PullToRefreshLayout) findViewById(R.id.refresh_view));
		orderIdEdit = (EditText) findViewById(R.id.et_orderid);
		scanButton = (ImageButton) findViewById(R.id.ib_saoma);
		explainView = (TextView) findViewById(R.id.tv_explain);
		listView = (PullableListView) this.findViewById(R.id.lv_lasted_list);
		payTypeView = (TextView) findViewById(R.id.type_pay);

		adapter = new RefundAdapter(context, items);
		listView.setAdapter(adapter);
		
		//列表点击回调
		listView
				.setOnItemClickListener(new RefundTradingNumberItemClickListener(this));

		//刷新回调
		refreshLayout.setOnRefreshListener(this);

		scanButton.setOnClickListener(new RefundTradingNumberScanListener(this));

		doneButton = (Button) findViewById(R.id.btn_done);
		doneButton.setOnClickListener(clickListener);

		orderIdEdit.requestFocus();

		title = getIntent().getStringExtra("title");

		titleBar = (MyTitle) findViewById(R.id.rl_top);
		titleBar.setTitle(title);

		// Only the exact title 银行卡撤销 selects the cancellation explanation and the bank-card
		// heading. Any other title, including null, uses the refund explanation.
		if ("银行卡撤销".equals(title)) {
			isBankCard = true;
			explain = "撤销说明";
			explainView.setText(explain);
			payTypeView.setText("最近银行卡收款记录");
		} else {
			explain = "退款说明";
			explainView.setText(explain);
		}

		//说明按钮
		explainView
				.setOnClickListener(new RefundTradingNumberExplainListener(this));

		// Plain 撤销 also queries bank-card records but keeps the refund explanation. For example,
		// title 撤销 gives isBankCard true with explain 退款说明.
		if ("撤销".equals(title)) {
			isBankCard = true;
		}

		// Runs after isBankCard is settled, so the first page is queried in the right mode.
		loadTradingList();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		// Only request code 101 paired with result code 100 fills the field. Other results leave
		// it unchanged.
		if (requestCode == 101 && resultCode == 100) {
			String qrCode = intent.getStringExtra("qrCodeFromScan");
			orderIdEdit.setText(qrCode);
		}
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		// Pull-down starts over from the first page.
		page = 1;
		loadTradingList();
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		loadTradingList();
	}

	private void loadTradingList() {
		// No progress dialog is requested for list loads, unlike the single-order queries
		// elsewhere.
		PosQueryTask task = new PosQueryTask(context, page, isBankCard);
		task.setCallback(new RefundTradingNumberCallback(this));
		task.execute();
	}

	/**
	 * Set during construction, before onCreate attaches it to the done button.
	 */
	private View.OnClickListener clickListener = new RefundTradingNumberClickListener(this);

}
