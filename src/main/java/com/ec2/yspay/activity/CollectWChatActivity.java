package com.ec2.yspay.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.e.a.b.factory.PayApi;
import com.e.a.b.factory.PayApiFactory;
import com.ec2.yspay.R;
import com.ec2.yspay.data.ResponseCallback;
import com.ec2.yspay.request.CashCollectTask;
import com.ec2.yspay.request.TransQueryTask2;
import com.ec2.yspay.response.PayResultResponse;
import com.wx.sdk.core.message.PayRequest;

/**
 * 现金归集：微信支付
 */
public class CollectWChatActivity extends BaseActivity {

	static final String APP_ID = "wx_yspay";

	String orderId;
	String orderInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collect_wchat);
		String money = getIntent().getStringExtra("money");
		((TextView) findViewById(R.id.tv_money)).setText("￥" + money);
		findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				queryResult();
			}
		});
		CashCollectTask task = new CashCollectTask(context, 1002, money, getIntent().getStringExtra("transDate"));
		task.setShowProgress(true);
		task.setCallback(new CollectWChatCallback(this));
		task.execute();
	}

	/** 回到本页后向后台查询微信支付结果 */
	private void queryResult() {
		TransQueryTask2 task = new TransQueryTask2(context, orderId);
		task.setShowProgress(true);
		task.setCallback(new ResponseCallback() {
			@Override
			public void onSuccess(Object obj) {
				if ("TRADE_SUCCESS".equals(((PayResultResponse) obj).getTranResult())) {
					showToast("现金归集成功！");
					finish();
				} else {
					showToast("支付未完成");
				}
			}

			@Override
			public void onFailure(Object obj) {
				showToast(((PayResultResponse) obj).getMessage());
			}
		});
		task.execute();
	}

	/** 调起微信支付 */
	class WechatPayTask extends AsyncTask<Void, Void, Boolean> {
		@Override
		protected Boolean doInBackground(Void... params) {
			PayApi api = PayApiFactory.create(context, null);
			return api.checkAppId(APP_ID) && api.handleRequest(new PayRequest(APP_ID, orderInfo));
		}

		@Override
		protected void onPostExecute(Boolean sent) {
			if (!sent) {
				showToast("请先安装微信客户端");
				finish();
			}
		}
	}
}
