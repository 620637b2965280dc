/*
 * Previews one order before it is printed. onCreate reads the AccountInfo extra "orderItem", binds
 * the views and queries the server by the order's account name with PrintByOrderTask.
 * PrintPreviewCallback receives this activity and can render the reply through fillViews.
 * PrintPreviewClickListener handles the confirm button.
 */
package com.ec2.yspay.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.ec2.yspay.R;
import com.ec2.yspay.common.MyApplication;
import com.ec2.yspay.request.PrintByOrderTask;
import com.ec2.yspay.model.AccountInfo;
import com.ec2.yspay.model.PaymentMethod;
import com.ec2.yspay.printer.BluetoothPrinter;

/**
 * Description:单笔订单打印预览页面
 */
public class PrintPreviewActivity extends BaseActivity {

	private String orderId = null;
	private AccountInfo order;
	private TextView orderIdView,pzNumView,moneyView,remarkView,timeView,shopNameView,userNameView;
	Button sureButton;
	BluetoothPrinter dbManager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_print_preview);
		dbManager = BluetoothPrinter.getInstance(context);
		
		// The caller must supply this extra, because order is dereferenced below without a null
		// check.
		order = (AccountInfo)getIntent().getSerializableExtra("orderItem");
		
		orderIdView = (TextView)findViewById(R.id.tv_orderId);
		pzNumView = (TextView)findViewById(R.id.tv_pznum);
		moneyView = (TextView)findViewById(R.id.tv_money);
		remarkView = (TextView)findViewById(R.id.tv_remark);
		timeView = (TextView)findViewById(R.id.tv_time);
		shopNameView = (TextView)findViewById(R.id.tv_shopname);
		userNameView = (TextView)findViewById(R.id.tv_username);
		sureButton = (Button)findViewById(R.id.btn_sure);
		
		orderId = order.getAccountName();
		
		queryOrder(order.getAccountName());

		sureButton.setOnClickListener(new PrintPreviewClickListener(this));
	}
	
	/**
	 * AccountInfo fields carry order data here: account name is the order id, limit is a
	 * payment-method id resolved to a name, bank name is the amount shown after the yuan sign,
	 * bank code is the remark, account id is the time and branch name is the shop. The user name
	 * comes from the global MyApplication.userInfo.
	 */
	void fillViews(AccountInfo order){
		orderIdView.setText(order.getAccountName());
		pzNumView.setText(PaymentMethod.getNameById(order.getLimit()));
		moneyView.setText("￥"+order.getBankName());
		remarkView.setText(order.getBankCode());
		timeView.setText(order.getAccountId());
		shopNameView.setText(order.getBranchName());
		userNameView.setText(MyApplication.userInfo.userName);
	}
	
	private void queryOrder(String orderId){
		PrintByOrderTask task = new PrintByOrderTask(context,orderId);
		task.setShowProgress(true);
		task.setCallback(new PrintPreviewCallback(this));
		task.execute();
	}
}
