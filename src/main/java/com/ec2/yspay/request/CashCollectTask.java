package com.ec2.yspay.request;

import android.content.Context;

import com.ec2.yspay.data.request.Param;
import com.ec2.yspay.data.request.Request;
import com.ec2.yspay.response.PayOrderResponse;

/**
 * 现金归集下单：把某月未归集的现金经支付宝、微信或翼支付交给平台，返回订单号与支付请求信息
 */
public class CashCollectTask extends BaseTask {

	private int channelType;
	private String amount;
	private String transDate;
	private PayOrderResponse result;

	public CashCollectTask(Context context, int channelType, String amount, String transDate) {
		super(context);
		this.channelType = channelType;
		this.amount = amount;
		this.transDate = transDate;
	}

	@Override
	protected Boolean executeInBackground(String... params) {
		result = new PayOrderResponse();
		Param dataObj = client.execute(buildRequest()).getData();
		result.parse(dataObj);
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

	private Request buildRequest() {
		Request request = new Request("/app/pos/cashCollect");
		request.addParam("channel_type", channelType);
		request.addParam("amount", amount);
		request.addParam("trans_date", transDate);
		return request;
	}
}
