package com.ec2.yspay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.ec2.yspay.R;
import com.ec2.yspay.request.CashCollectTask;
import com.galtaria.update.UpdateManager;

import java.util.Hashtable;

/**
 * 现金归集：翼支付（经翼支付插件支付）
 */
public class CollectionBestActivity extends BaseActivity {

	String orderId;
	String orderInfo;
	Handler handler = new CollectionBestHandler(this);
	BestPay bestPay = new BestPay();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collect_best);
		String money = getIntent().getStringExtra("money");
		((TextView) findViewById(R.id.tv_money)).setText("￥" + money);
		CashCollectTask task = new CashCollectTask(context, 1003, money, getIntent().getStringExtra("transDate"));
		task.setShowProgress(true);
		task.setCallback(new CollectionBestCallback(this));
		task.execute();
	}

	/** 订单信息（key=value&...）交给翼支付下单 */
	final void placeOrder() {
		Hashtable<String, String> params = new Hashtable<String, String>();
		for (String pair : orderInfo.split("&")) {
			int i = pair.indexOf('=');
			params.put(pair.substring(0, i), pair.substring(i + 1));
		}
		new Thread(new BestPayRunnable(this, params)).start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1000) {
			if (resultCode == RESULT_OK) {
				showToast("现金归集成功！");
				finish();
			} else {
				showToast("支付失败");
			}
		}
	}

	/** 翼支付插件：检查插件更新后启动插件支付 */
	class BestPay {
		void pay(Hashtable<String, String> params) {
			UpdateManager.launch(CollectionBestActivity.this, params);
		}
	}
}
