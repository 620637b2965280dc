package com.ec2.yspay.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ec2.yspay.R;
import com.ec2.yspay.common.AppUtils;
import com.ec2.yspay.model.OrderInfo;
import com.ec2.yspay.model.PaymentMethod;
import com.ec2.yspay.request.TransactionTask;

/**
 * 手工输入顾客付款码收款
 */
public class PayInputActivity extends BaseActivity implements View.OnClickListener {

	double money;
	PaymentMethod payType;
	private EditText codeInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_input);
		money = getIntent().getDoubleExtra("money", 0);
		payType = (PaymentMethod) getIntent().getSerializableExtra("payType");
		((TextView) findViewById(R.id.tv_money)).setText("￥" + AppUtils.formatMoney(money));
		codeInput = (EditText) findViewById(R.id.et_paycode);
		findViewById(R.id.btn_sure).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String code = codeInput.getText().toString().trim();
		if (AppUtils.isEmpty(code)) {
			showToast("请输入付款码");
			return;
		}
		TransactionTask task = new TransactionTask(context, payType.getId(),
				new OrderInfo(AppUtils.formatMoney(money)), code, getIntent().getStringExtra("remark"));
		task.setShowProgress(true);
		task.setCallback(new PayInputCallback(this));
		task.execute();
	}
}
