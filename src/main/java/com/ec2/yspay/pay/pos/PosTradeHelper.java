package com.ec2.yspay.pay.pos;

import android.content.Context;
import android.content.Intent;

import com.chinaums.mpos.activity.UmsMposManager;
import com.chinaums.mpos.activity.ThirdPartyWrapActivity;
import com.chinaums.mpos.callback.MposCallback;
import com.chinaums.mpos.model.TransactionInfo;

/**
 * 银行卡交易：撤销银行卡消费，经银商刷卡界面完成，结果回调MposCallback
 */
public class PosTradeHelper {

	private Context context;

	public PosTradeHelper(Context context) {
		this.context = context;
	}

	public void cancelTrade(String posVoucherId, String orderId, MposCallback callback) {
		UmsMposManager.getInstance().setMposCallback(callback);
		TransactionInfo info = new TransactionInfo();
		info.transactionType = 3;
		info.title = "消费撤销";
		info.supportICCard = true;
		info.orderId = posVoucherId;
		info.merOrderId = orderId;
		Intent intent = new Intent(context, ThirdPartyWrapActivity.class);
		intent.putExtra("TransactionInfo", info);
		context.startActivity(intent);
	}
}
