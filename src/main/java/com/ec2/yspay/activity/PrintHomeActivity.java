/*
 * Print menu with five buttons, all routed through onClick. Four of them open the
 * single-transaction, list, summary and detail print screens. The fifth sends a LastPrintRequest,
 * whose result goes to LastPrintCallback. The Bluetooth printer instance is fetched again on every
 * resume, not once at creation.
 */
package com.ec2.yspay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ec2.yspay.R;
import com.ec2.yspay.printer.BluetoothPrinter;
import com.ec2.yspay.request.LastPrintRequest;
import com.ec2.yspay.widget.PrintLinearLayoutButton;

/**
 * 打印的主页
 */
public class PrintHomeActivity extends BaseActivity implements View.OnClickListener{
	private PrintLinearLayoutButton lastButton;
	private PrintLinearLayoutButton oneButton;
	private PrintLinearLayoutButton listButton;
	private PrintLinearLayoutButton allButton;
	private PrintLinearLayoutButton detailButton;
	
	BluetoothPrinter printerHelper;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_print_home);
		
		lastButton = (PrintLinearLayoutButton) findViewById(R.id.llbtn_print_last);
		oneButton = (PrintLinearLayoutButton) findViewById(R.id.llbtn_print_one);
		listButton = (PrintLinearLayoutButton) findViewById(R.id.llbtn_print_list);
		allButton = (PrintLinearLayoutButton) findViewById(R.id.llbtn_print_all);
		detailButton = (PrintLinearLayoutButton) findViewById(R.id.llbtn_print_detail);
		
		// The custom button exposes its own click hook, so this activity registers through it
		// rather than through setOnClickListener.
		lastButton.setOnButtonClickListener(this);
		oneButton.setOnButtonClickListener(this);
		listButton.setOnButtonClickListener(this);
		allButton.setOnButtonClickListener(this);
		detailButton.setOnButtonClickListener(this);
	}
	@Override
	protected void onResume() {
		super.onResume();

		// getInstance is called each time the screen returns, so printerHelper is refreshed before
		// any button can be pressed.
		printerHelper = BluetoothPrinter.getInstance(context);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.llbtn_print_last:
			printLast();
			break;
		case R.id.llbtn_print_one:
			startActivity(new Intent(context, PrintTradingNumberActivity.class));
			break;
		case R.id.llbtn_print_list:
			startActivity(new Intent(context, PrintListActivity.class));
			break;
		case R.id.llbtn_print_all:
			startActivity(new Intent(context, PrintAllTogetherActivity.class));
			break;
		case R.id.llbtn_print_detail:
			startActivity(new Intent(context, PrintDetailActivity.class));
			break;
		default:
			break;
		}
	}

	/**
	 * 打印最后支付的流水
	 */
	private void printLast() {
		// Shows a progress dialog while the request runs; printing happens only if
		// LastPrintCallback acts on the result.
		LastPrintRequest request = new LastPrintRequest(context);
		request.setCallback(new LastPrintCallback(this));
		request.setShowDialog(true);
		
		request.execute();
	}
}
