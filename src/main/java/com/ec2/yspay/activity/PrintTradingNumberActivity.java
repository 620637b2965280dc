/*
 * Lets the user type or scan an order number to print one trade receipt. Scan, cancel and done are
 * handled by separate listener classes that receive this activity. A scan result comes back
 * through onActivityResult and fills the edit field. queryOrder sends the number to
 * PrintByOrderTask, and PrintTradingNumberCallback handles the reply.
 */
package com.ec2.yspay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.ec2.yspay.R;
import com.ec2.yspay.request.PrintByOrderTask;
import com.ec2.yspay.printer.BluetoothPrinter;

/**
 * Description:单笔交易单据打印搜索订单页面
 */
public class PrintTradingNumberActivity extends BaseActivity {

	EditText orderIdEdit;
	private ImageButton scanButton;
	private Button cancelButton, doneButton;
	private BluetoothPrinter dbManager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_print_trading_number);
		dbManager = BluetoothPrinter.getInstance(context);

		orderIdEdit = (EditText)findViewById(R.id.et_orderid);
		scanButton = (ImageButton)findViewById(R.id.ib_saoma);
		scanButton.setOnClickListener(new PrintTradingNumberScanListener(this));
		cancelButton = (Button)findViewById(R.id.btn_cancel);
		doneButton = (Button)findViewById(R.id.btn_done);
		
		cancelButton.setOnClickListener(clickListener);
		doneButton.setOnClickListener(clickListener);
		
		orderIdEdit.requestFocus();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		// Only request code 101 paired with result code 100 is accepted. Any other result, such as
		// a cancelled scan, leaves the field unchanged.
		if(requestCode == 101 && resultCode == 100){
			String qrCode = intent.getStringExtra("qrCodeFromScan");
			orderIdEdit.setText(qrCode);
		}
	}
		
	final void queryOrder(String orderId){
		PrintByOrderTask task = new PrintByOrderTask(context,orderId);
		task.setShowProgress(true);
		task.setCallback(new PrintTradingNumberCallback(this));
		task.execute();
	}

 
	/**
	 * Field initializers run while the instance is constructed, before onCreate, so this is
	 * already set when onCreate attaches it. One listener instance serves both the cancel and done
	 * buttons.
	 */
	private View.OnClickListener clickListener = new PrintTradingNumberClickListener(this);

}
