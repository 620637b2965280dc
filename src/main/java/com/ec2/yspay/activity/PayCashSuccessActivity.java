/*
 * Cash-payment success screen. It shows the receivable, received and change amounts, passed as
 * string extras and each prefixed with the yuan sign. It keeps orderId for printing and fetches
 * the BluetoothPrinter singleton. The title back button goes to ExitPayCashClickListener and the
 * print button to RetryPayCashClickListener. loadOrderDetail runs PrintByOrderTask with a progress
 * indicator and hands the result to PayCashCallback.
 */
package com.ec2.yspay.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ec2.yspay.R;
import com.ec2.yspay.common.MyApplication;
import com.ec2.yspay.request.PrintByOrderTask;
import com.ec2.yspay.printer.BluetoothPrinter;
import com.ec2.yspay.widget.ButtonWhiteCenter;
import com.ec2.yspay.widget.MyTitle;

/**
 * 现金收款，下单成功
 */
public class PayCashSuccessActivity extends BaseActivity {

	private MyTitle titleBar;
	private TextView receivableView;
	private TextView actualView;
	private TextView changeView;
	private ButtonWhiteCenter printButton;
	BluetoothPrinter printerManager;

	String orderId;

	/**
	 * Holds -1.0 until onCreate reads the "money" extra, which falls back to 0 when absent.
	 */
	private double money = -1.0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_cash_success);
		printerManager = BluetoothPrinter.getInstance(context);
		money = getIntent().getDoubleExtra("money", 0);
		Intent intent = getIntent();
		orderId = intent.getStringExtra("orderId");
		titleBar = (MyTitle)findViewById(R.id.rl_top);
		titleBar.setTitle("现金收款");
		receivableView = (TextView)findViewById(R.id.tv_yingshou);
		actualView = (TextView)findViewById(R.id.tv_shishou);
		changeView = (TextView)findViewById(R.id.tv_zhaoling);
		printButton = (ButtonWhiteCenter)findViewById(R.id.btn_print);
		// Extras are concatenated as-is, so a missing extra shows as "￥null".
		receivableView.setText("￥"+intent.getStringExtra("yingshou"));
		actualView.setText("￥"+intent.getStringExtra("shishou"));
		changeView.setText("￥"+intent.getStringExtra("zhaoling"));
		((MyTitle)findViewById(R.id.rl_top)).setOnBackClickListener(new ExitPayCashClickListener(this));
		printButton.setClickListener(new RetryPayCashClickListener(this));
	}
	
	/**
	 * 返回
	 */
	public void onclick_back(View view) {
		// The public void method(View) signature is what a layout's android:onClick attribute
		// requires.
		MyApplication.finishAllActivities();
	}

	final void loadOrderDetail(String orderId, Context context) {
		// Takes the context explicitly and passes the same one to both the task and
		// PayCashCallback.
		PrintByOrderTask task = new PrintByOrderTask(context, orderId);
		task.setShowProgress(true);
		task.setCallback(new PayCashCallback(this, context));
		task.execute();
	}
}
