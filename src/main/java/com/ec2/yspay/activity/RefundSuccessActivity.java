/*
 * Shows the result of a finished refund or cancellation using values passed in the intent: order
 * id, time, channel, amount, remark and title. The title is the prefix of both the title bar and
 * the success line. Home goes through RefundSuccessHomeListener and print through
 * RefundSuccessPrintListener, and both receive this activity. queryOrder fetches the order again
 * with QueryOrderTask for RefundSuccessCallback. onclick_back returns to the main screen through
 * MyApplication.backToMain.
 */
package com.ec2.yspay.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ec2.yspay.R;
import com.ec2.yspay.common.MyApplication;
import com.ec2.yspay.request.QueryOrderTask;
import com.ec2.yspay.model.PaymentMethod;
import com.ec2.yspay.printer.BluetoothPrinter;
import com.ec2.yspay.widget.ButtonWhiteCenter;
import com.ec2.yspay.widget.MyTitle;

/**
 * Description:退款成功过页面
 */
public class RefundSuccessActivity extends BaseActivity {

	String orderId;
	private String orderTime,channelType,amount,title,remark;
	private boolean isCancel;
	private TextView orderIdView,orderTimeView,channelTypeView,remarkView,amountView,successView;
	private ButtonWhiteCenter printButton;
	private MyTitle titleBar;
	BluetoothPrinter dbManager;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_refund_success);
		dbManager = BluetoothPrinter.getInstance(context);
		orderIdView = (TextView)findViewById(R.id.tv_orderid);
		orderTimeView = (TextView)findViewById(R.id.tv_orderTime);
		channelTypeView = (TextView)findViewById(R.id.tv_channelType);
		amountView = (TextView)findViewById(R.id.tv_amount);
		successView = (TextView)findViewById(R.id.tv_refund_succ);
		orderId = getIntent().getStringExtra("orderId");
		orderTime = getIntent().getStringExtra("orderTime");	
		channelType = getIntent().getStringExtra("channelType");
		amount = getIntent().getStringExtra("amount");
		remark = getIntent().getStringExtra("remark");
		isCancel = getIntent().getBooleanExtra("isCeXiao", false);
		remarkView = (TextView)findViewById(R.id.tv_remark);
		remarkView.setText(remark);
		printButton = (ButtonWhiteCenter)findViewById(R.id.btn_print);
		
		// Relies on orderTime, channelType and amount, which are read from the intent above.
		fillViews();
		title = getIntent().getStringExtra("title");

		titleBar = (MyTitle) findViewById(R.id.rl_top);
		// A title of 退款 gives 退款详情 here and 退款成功！ below. A missing title extra makes both strings
		// begin with "null", because of string concatenation.
		titleBar.setTitle(title + "详情");
		successView.setText(title + "成功！");

		titleBar.setOnHomeClickListener(new RefundSuccessHomeListener(this));
		printButton.setClickListener(new RefundSuccessPrintListener(this));
	}
	
	private void fillViews(){
		orderIdView.setText(orderId);
		orderTimeView.setText(orderTime);
		channelTypeView.setText(PaymentMethod.getNameById(channelType));
		amountView.setText("￥" + amount);
	}
	
	public void onclick_back(View v){
		MyApplication.backToMain();
	}
	
	/**
	 * Uses the orderId argument rather than the field, so the caller chooses which order to query.
	 */
	final void queryOrder(String orderId){
		QueryOrderTask task = new QueryOrderTask(context, orderId);
		task.setShowProgress(true);
		task.setCallback(new RefundSuccessCallback(this));
		task.execute();
	}
}
