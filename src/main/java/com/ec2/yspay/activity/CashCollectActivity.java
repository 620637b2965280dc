/*
 * Lets the user choose how to collect an amount passed in from the previous screen. The ali, wchat
 * and best buttons each forward the money and transDate extras to their own collection screen and
 * close this one. The card button stays here and sends a card-mode order request whose result goes
 * to CardCollectCallback. Results delivered to PayCallback are repackaged as messages for
 * CollectionHandler, so they are handled on the thread that created the handler.
 */
package com.ec2.yspay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.chinaums.mpos.callback.MposCallback;
import com.ec2.yspay.R;
import com.ec2.yspay.model.OrderInfo;
import com.ec2.yspay.request.RequestTask;

public class CashCollectActivity extends BaseActivity implements View.OnClickListener{
	private RelativeLayout cardButton;
	private RelativeLayout bestButton;
	private RelativeLayout aliButton;
	private RelativeLayout wechatButton;
	private String transDate;
	String money;
	/**
	 * Created during activity construction on the main thread, so messages posted from the payment
	 * callback are processed there.
	 */
	private  Handler handler = new CollectionHandler(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cash_collection_activity);
		cardButton = (RelativeLayout)findViewById(R.id.btn_collection_card);
		bestButton = (RelativeLayout)findViewById(R.id.btn_collection_best);
		aliButton = (RelativeLayout)findViewById(R.id.btn_collection_ali);
		wechatButton = (RelativeLayout)findViewById(R.id.btn_collection_wchat);
		cardButton.setOnClickListener(this);
		bestButton.setOnClickListener(this);
		aliButton.setOnClickListener(this);
		wechatButton.setOnClickListener(this);
		
		Intent intent = getIntent();
		// Both values are kept as strings and passed on unchanged; either one is null if the
		// starting intent lacked it.
		money = intent.getStringExtra("money");
		transDate = intent.getStringExtra("transDate");
		
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.btn_collection_card:
			startCardCollection();
			break;
		case R.id.btn_collection_ali:
			intent = new Intent(this.context,CollectAliActivity.class);
			intent.putExtra("money", money);
			intent.putExtra("transDate", transDate);
			context.startActivity(intent);
			// Finishing right after the start means that pressing back on the next screen skips
			// this chooser.
			finish();
			break;
		case R.id.btn_collection_wchat:
			intent = new Intent(this.context,CollectWChatActivity.class);
			intent.putExtra("money", money);
			intent.putExtra("transDate", transDate);
			context.startActivity(intent);
			finish();
			break;
		case R.id.btn_collection_best:
			intent = new Intent(this.context,CollectionBestActivity.class);
			intent.putExtra("money", money);
			intent.putExtra("transDate", transDate);
			context.startActivity(intent);
			finish();
			break;
		}
	}

	class PayCallback implements MposCallback{
		String money;

		public PayCallback(String money) {
			super();
			this.money = money;
		}

		/**
		 * Moves the result off the calling thread by attaching the whole bundle to a message for
		 * handler.
		 */
		public void umsTransactionResult(Bundle result) {
			Message msg = new Message(); 
            msg.setData(result);
            handler.sendMessage(msg);
			
		}
	}
	
	protected void startCardCollection() { //创建订单等待支付信息
		OrderInfo orderInfo = new OrderInfo(money);
		RequestTask requestTask = new RequestTask(context, 1005, orderInfo, "");
		// Card mode and transDate are set on the same request that creates the order, ahead of
		// execute.
		requestTask.setCardMode(true);
		requestTask.setTransDate(transDate);
		requestTask.setShowProgress(true);
		requestTask.setCallback(new CardCollectCallback(this));
		requestTask.execute(new String[0]);
	}
	
	
}
