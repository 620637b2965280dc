package com.ec2.yspay.pay;

import android.content.Context;

import com.ec2.yspay.common.MyApplication;
import com.ec2.yspay.data.request.Param;
import com.ec2.yspay.data.request.Request;
import com.ec2.yspay.request.BaseTask;
import com.ec2.yspay.response.PassThroughResponse;

/**
 * 撤销未支付的订单
 */
public class CancelOrderTask extends BaseTask {

	private String orderId;
	private PassThroughResponse result;

	public CancelOrderTask(Context context, String orderId) {
		super(context);
		this.orderId = orderId;
	}

	@Override
	protected Boolean executeInBackground(String... params) {
		result = new PassThroughResponse();
		Request request = new Request("/app/trans");
		request.addParam("mer_id", MyApplication.userInfo.merchantId);
		request.addParam("request_type", "6603");
		request.addParam("order_id", orderId);
		result.parse(client.execute(request).getData());
		return result.isSuccess();
	}

	@Override
	protected void onRequestFinished(Boolean result) {
		super.onRequestFinished(result);
		if (listener != null) {
			if (result)
				listener.onSuccess(this.result);
			else
				listener.onFailure(this.result);
		}
	}
}
