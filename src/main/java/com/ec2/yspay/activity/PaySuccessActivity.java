/*
 * Shows the result screen after a successful payment, with the amount and payment method taken
 * from the launching intent. From here the user can print a receipt for the order or leave through
 * the title bar. printReceipt runs a print task for an order id and hands its outcome to a result
 * callback.
 */
package com.ec2.yspay.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ec2.yspay.R;
import com.ec2.yspay.common.AppUtils;
import com.ec2.yspay.common.MyApplication;
import com.ec2.yspay.model.PaymentMethod;
import com.ec2.yspay.request.PrintByOrderTask;
import com.ec2.yspay.printer.BluetoothPrinter;
import com.ec2.yspay.widget.ButtonWhiteCenter;
import com.ec2.yspay.widget.MyTitle;

public class PaySuccessActivity extends BaseActivity {

	private double money = -1;
	private TextView moneyView;
	private MyTitle titleBar;
	private PaymentMethod payType;// 支付方式；

	private ButtonWhiteCenter printButton;
	String orderId;
	BluetoothPrinter printManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_success);
		printManager = BluetoothPrinter.getInstance(context);
		// A missing money extra shows as 0.00, so the -1 initial value is never displayed.
		money = getIntent().getDoubleExtra("money", 0.00);
		orderId = getIntent().getStringExtra("orderId");
		moneyView = (TextView) findViewById(R.id.tv_money);
		moneyView.setText("￥" + AppUtils.formatMoney(money));
		// Unlike the NFC payment screen there is no fallback here, so a payType extra is needed
		// before the title can be built.
		payType = (PaymentMethod)getIntent().getSerializableExtra("payType");
		titleBar = (MyTitle) findViewById(R.id.rl_top);
		titleBar.setTitle(payType.getName() + "收款");
		printButton = (ButtonWhiteCenter)findViewById(R.id.btn_print);
		((MyTitle)findViewById(R.id.rl_top)).setBackClickListener(new ExitPaySuccessClickListener(this));
		printButton.setClickListener(new RetryPaySuccessClickListener(this));
	}

	public void onclick_back(View view) {
		MyApplication.logout();
	}
	
	final void printReceipt(final String orderId, final Context context) {
		PrintByOrderTask task = new PrintByOrderTask(context, orderId);
		task.setShowProgress(true);
		task.setCallback(new PrintResultCallback(this, context));
		task.execute();
	}
}
