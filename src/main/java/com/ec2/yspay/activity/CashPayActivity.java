/*
 * Cash checkout screen. It shows the receivable amount taken from the intent and lets the cashier
 * enter the amount paid on a custom keypad. An optional remark is collected through an input
 * dialog. The keypad, the remark button and the dialog buttons delegate to small listener classes
 * that receive this activity. submitPayment sends a cash order request whose result goes to
 * CashPayRequestCallback.
 */
package com.ec2.yspay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ec2.yspay.R;
import com.ec2.yspay.common.AppUtils;
import com.ec2.yspay.model.OrderInfo;
import com.ec2.yspay.request.RequestTask;
import com.ec2.yspay.widget.Calculator;
import com.ec2.yspay.widget.InputDialog;

public class CashPayActivity extends BaseActivity{
    private TextView receivableView;
    private Calculator keypad;
    TextView changeView;
    EditText paidInput;
    double amount;
    String remark;
    @Override
    protected void onCreate(Bundle savedInstanceState) {	
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_pay);
        initViews();
        Intent intent = getIntent();
        // Read as a double, with 0 as the fallback when the extra is absent.
        amount = intent.getDoubleExtra("money", 0);
        remark = intent.getStringExtra("remark");
        receivableView.setText(formatAmount(amount));
        View remarkButton = findViewById(R.id.btn_remark);
        remarkButton.setOnClickListener(new RemarkButtonListener(this));
    }
    
    private void initViews() {
        receivableView = (TextView)findViewById(R.id.tv_yingshou);
        keypad = (Calculator)findViewById(R.id.calculator);
        paidInput = (EditText)findViewById(R.id.et_shishou);
        changeView = (TextView)findViewById(R.id.tv_zhaoling);
        
        // Disabling plus and capping input at nine digits limits the keypad to one plain number.
        keypad.setPlusEnabled(false);
        keypad.setMaxDigits(9);
        keypad.setResultListener(new CashPayCalculatorListener(this));
    }
    
    String formatAmount(double amount) {
    	return AppUtils.formatMoney(amount);
    }
    
    final void submitPayment(String money, String remark) {
		// The order amount comes from the amount field and the remark from this.remark; the money
		// and remark arguments reach only the callback.
		OrderInfo orderInfo = new OrderInfo(AppUtils.formatMoney(amount));
		RequestTask requestTask = new RequestTask(context, 1004, orderInfo, this.remark);
		requestTask.setShowProgress(true);
		requestTask.setCallback(new CashPayRequestCallback(this, money, remark));
		requestTask.execute(new String[0]);
    }
    
    final void showRemarkDialog() {
        InputDialog.InputDialogBuilder inputDialogBuilder = new InputDialog.InputDialogBuilder(this);
        inputDialogBuilder.setTitle("收款备注");
        inputDialogBuilder.setEditEnabled(true);
        inputDialogBuilder.setMessage(remark);
        // Both button listeners get the builder so they can work with the dialog's text.
        inputDialogBuilder.setNegativeButton("重写", new RemarkRewriteListener(this, inputDialogBuilder));

        inputDialogBuilder.setPositiveButton("确定", new CashPayDialogListener(this, inputDialogBuilder));

        inputDialogBuilder.create().show();    	
    }
}
