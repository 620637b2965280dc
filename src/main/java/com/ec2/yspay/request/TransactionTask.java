/*
 * Submits a payment for an order to /app/trans. buildRequest combines the merchant and operator
 * IDs from the shared MyApplication.userInfo, the constructor's channel type, auth code and
 * remark, fields of the OrderInfo, and the device's terminal ID and client IP. The reply is parsed
 * into a PayResultResponse whose success flag picks the listener callback. MyApplication.userInfo
 * must be populated before the task runs.
 */
package com.ec2.yspay.request;

import android.content.Context;

import com.ec2.yspay.common.AppUtils;
import com.ec2.yspay.common.MyApplication;
import com.ec2.yspay.data.StringEncoder;
import com.ec2.yspay.data.request.Param;
import com.ec2.yspay.data.request.Request;
import com.ec2.yspay.response.PayResultResponse;
import com.ec2.yspay.model.OrderInfo;

public class TransactionTask extends BaseTask {

	private int channelType;
	private String authCode;
	private String remark;
	private OrderInfo payOrder;
	private PayResultResponse result;

	public TransactionTask(Context context, int channelType,
			OrderInfo payOrder, String authCode, String remark) {
		super(context);
		this.context = context;
		this.channelType = channelType;
		this.payOrder = payOrder;
		this.authCode = authCode;
		this.remark = remark;
	}

	@Override
	protected Boolean executeInBackground(String... params) {
		Boolean ret = false;
		result = new PayResultResponse();
		Param dataObj = client.execute(buildRequest()).getData();
		result.parse(dataObj);
		ret = result.isSuccess();
		return ret;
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
		Request request = new Request("/app/trans");
		request.addParam("mer_id", MyApplication.userInfo.merchantId);
		request.addParam("request_type", "6602");
		request.addParam("channel_type", channelType);
		request.addParam("auth_code", authCode);
		// amount and store_id take their values from the OrderInfo's getKey and getIconUrl, so the
		// caller must load those fields with the amount and the store ID.
		request.addParam("amount", payOrder.getKey());
		// subject, body and remark go through StringEncoder.encode, while goods_detail and the ID
		// fields are sent unchanged.
		request.addParam("subject", StringEncoder.encode(payOrder.getTitle()));
		request.addParam("body",
				StringEncoder.encode(payOrder.getDescription()));
		request.addParam("goods_detail", payOrder.getUrl());

		request.addParam("operator_id", MyApplication.userInfo.operatorId);
		request.addParam("store_id", payOrder.getIconUrl());
		request.addParam("terminal_id", AppUtils.getTerminalId(context));

		request.addParam("client_ip", AppUtils.getClientIp(context));

		request.addParam("remark", StringEncoder.encode(remark));

		return request;
	}

}
