package com.ec2.yspay.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.ec2.yspay.R;
import com.ec2.yspay.request.CashCollectTask;

/**
 * 现金归集：支付宝支付
 */
public class CollectAliActivity extends BaseActivity {

	String orderId;
	String orderInfo;
	Handler handler = new AliPayHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collect_ali);
		String money = getIntent().getStringExtra("money");
		((TextView) findViewById(R.id.tv_money)).setText("￥" + money);
		findViewById(R.id.btn_sure).setOnClickListener(new CollectAliClickListener(this));
		CashCollectTask task = new CashCollectTask(context, 1001, money, getIntent().getStringExtra("transDate"));
		task.setShowProgress(true);
		task.setCallback(new CollectAliCallback(this));
		task.execute();
	}

	final void pay() {
		new Thread(new AliPayRunnable(this, orderInfo)).start();
	}
}
