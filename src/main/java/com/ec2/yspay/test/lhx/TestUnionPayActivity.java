package com.ec2.yspay.test.lhx;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.chinaums.mpos.activity.ThirdPartyWrapActivity;
import com.chinaums.mpos.activity.UmsMposManager;
import com.ec2.yspay.R;

/**
 * 银联 mPOS 支付测试：点击按钮发起一笔 1 分钱的刷卡交易，结果显示在页面上
 */
public class TestUnionPayActivity extends Activity {
	boolean clickable = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test_union_pay);
		findViewById(R.id.btn_test_pay).setOnClickListener(new ClickDelayListener(this));
	}

	void startTransaction() {
		UmsMposManager.getInstance().setMposCallback(new UnionPayCallback(this));
		Intent intent = new Intent(this, ThirdPartyWrapActivity.class);
		intent.putExtra("amount", "1");
		intent.putExtra("orderId", String.valueOf(System.currentTimeMillis()));
		intent.putExtra("operator", "test");
		startActivity(intent);
	}
}
