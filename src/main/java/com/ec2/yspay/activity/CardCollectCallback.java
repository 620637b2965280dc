package com.ec2.yspay.activity;

import android.content.Intent;

import com.chinaums.mpos.activity.ThirdPartyWrapActivity;
import com.chinaums.mpos.activity.UmsMposManager;
import com.ec2.yspay.data.ResponseCallback;
import com.ec2.yspay.response.OrderResponse2;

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
		OrderResponse2 result = (OrderResponse2) obj;
		UmsMposManager.getInstance().setMposCallback(activity.new PayCallback(activity.money));
		Intent intent = new Intent(activity.context, ThirdPartyWrapActivity.class);
		intent.putExtra("orderType", "ORDER_PAY");
		intent.putExtra("merOrderId", result.getOrderId());
		intent.putExtra("amount", String.valueOf(Math.round(Double.parseDouble(activity.money) * 100)));
		activity.startActivity(intent);
	}

	@Override
	public void onFailure(Object obj) {
		activity.showToast(((OrderResponse2) obj).getMessage());
	}
}
