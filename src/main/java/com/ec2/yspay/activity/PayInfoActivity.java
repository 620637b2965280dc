package com.ec2.yspay.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ec2.yspay.R;
import com.ec2.yspay.common.AppUtils;
import com.ec2.yspay.model.OrderInfo;
import com.ec2.yspay.model.PaymentMethod;
import com.ec2.yspay.request.TransactionTask;

/**
 * 确认扫到的付款码后收款
 */
public class PayInfoActivity extends BaseActivity implements View.OnClickListener {

	double money;
	PaymentMethod payType;
	private String authCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_info);
		money = getIntent().getDoubleExtra("money", 0);
		payType = (PaymentMethod) getIntent().getSerializableExtra("payType");
		authCode = getIntent().getStringExtra("qrCodeFromScan");
		((TextView) findViewById(R.id.tv_paytype)).setText(payType.getName());
		((TextView) findViewById(R.id.tv_money)).setText("￥" + AppUtils.formatMoney(money));
		((TextView) findViewById(R.id.et_code)).setText(authCode);
		findViewById(R.id.btn_sure).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		TransactionTask task = new TransactionTask(context, payType.getId(),
				new OrderInfo(AppUtils.formatMoney(money)), authCode, getIntent().getStringExtra("remark"));
		task.setShowProgress(true);
		task.setCallback(new PayInfoCallback(this));
		task.execute();
	}
}
