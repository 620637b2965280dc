package com.ec2.yspay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ec2.yspay.R;
import com.ec2.yspay.common.AppUtils;
import com.ec2.yspay.data.ResponseCallback;
import com.ec2.yspay.model.PaymentMethod;
import com.ec2.yspay.request.TransQueryTask2;
import com.ec2.yspay.response.PayResultResponse;
import com.ec2.yspay.widget.MyTitle;

/**
 * 等待顾客确认支付
 */
public class PayWaittingActivity extends BaseActivity implements View.OnClickListener, ResponseCallback {

	private double money;
	private String orderId;
	private PaymentMethod payType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_waitting);
		money = getIntent().getDoubleExtra("money", 0);
		orderId = getIntent().getStringExtra("orderId");
		payType = (PaymentMethod) getIntent().getSerializableExtra("payType");
		((MyTitle) findViewById(R.id.rl_top)).setTitle(payType.getName() + "收款");
		((TextView) findViewById(R.id.tv_money)).setText("￥" + AppUtils.formatMoney(money));
		((TextView) findViewById(R.id.order_id)).setText(orderId);
		findViewById(R.id.btn_sure).setOnClickListener(this);
	}

	/**
	 * 查询支付结果
	 */
	@Override
	public void onClick(View v) {
		TransQueryTask2 task = new TransQueryTask2(context, orderId);
		task.setShowProgress(true);
		task.setCallback(this);
		task.execute();
	}

	@Override
	public void onSuccess(Object response) {
		if ("TRADE_SUCCESS".equals(((PayResultResponse) response).getTranResult())) {
			Intent intent = new Intent(context, PaySuccessActivity.class);
			intent.putExtra("money", money);
			intent.putExtra("orderId", orderId);
			intent.putExtra("payType", payType);
			startActivity(intent);
			finish();
		} else {
			showToast("顾客尚未完成支付");
		}
	}

	@Override
	public void onFailure(Object response) {
		showToast("查询失败，" + ((PayResultResponse) response).getMessage());
	}
}
