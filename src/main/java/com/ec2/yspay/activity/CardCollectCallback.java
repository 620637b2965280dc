package com.ec2.yspay.activity;

import android.content.Intent;

import com.chinaums.mpos.activity.UmsMposManager;
import com.chinaums.mpos.activity.acquire.BoxSwipeActivity;
import com.chinaums.mpos.model.TransactionInfo;
import com.ec2.yspay.data.ResponseCallback;
import com.ec2.yspay.response.PayResultResponse;

/**
 * 银行卡现金归集：下单成功后经银商刷卡界面支付，结果由PayCallback交给CollectionHandler
 */
class CardCollectCallback implements ResponseCallback {

	final CashCollectActivity activity;

	CardCollectCallback(CashCollectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object obj) {
		PayResultResponse result = (PayResultResponse) obj;
		UmsMposManager.getInstance().setMposCallback(activity.new PayCallback(activity.money));
		TransactionInfo info = new TransactionInfo();
		info.transactionType = 1;
		info.title = "现金归集";
		info.merOrderId = result.getOrderId();
		info.amount = (int) Math.round(Double.parseDouble(activity.money) * 100);
		Intent intent = new Intent(activity.context, BoxSwipeActivity.class);
		intent.putExtra("TransactionInfo", info);
		activity.startActivity(intent);
	}

	@Override
	public void onFailure(Object obj) {
		activity.showToast(((PayResultResponse) obj).getMessage());
	}
}
