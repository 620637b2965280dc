package com.ec2.yspay.request;

import android.content.Context;

import com.ec2.yspay.common.AppUtils;
import com.ec2.yspay.common.MyApplication;
import com.ec2.yspay.data.StringEncoder;
import com.ec2.yspay.data.request.Param;
import com.ec2.yspay.data.request.Request;
import com.ec2.yspay.model.OrderInfo;
import com.ec2.yspay.response.BaseResponse2;
import com.ec2.yspay.response.OrderResponse2;
import com.ec2.yspay.response.PayResultResponse;

/**
 * 现金、银行卡收款下单
 */
public class RequestTask extends BaseTask {

	private int channelType;
	private String remark;
	private OrderInfo payOrder;
	private boolean cardMode;
	private String transDate = "";
	private BaseResponse2 result;
	protected String requestType = "6602";

	public RequestTask(Context context, int channelType, OrderInfo payOrder, String remark) {
		super(context);
		this.channelType = channelType;
		this.payOrder = payOrder;
		this.remark = remark;
	}

	@Override
	protected Boolean executeInBackground(String... params) {
		result = newResponse();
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
		Request request = new Request("/app/trans");
		request.addParam("mer_id", MyApplication.userInfo.merchantId);
		request.addParam("request_type", requestType);
		request.addParam("channel_type", channelType);
		request.addParam("auth_code", "");
		request.addParam("amount", payOrder.getKey());
		request.addParam("operator_id", MyApplication.userInfo.operatorId);
		request.addParam("store_id", MyApplication.userInfo.shopId);
		request.addParam("terminal_id", AppUtils.getTerminalId(context));
		request.addParam("card_mode", cardMode ? "1" : "0");
		request.addParam("trans_date", transDate);
		request.addParam("remark", StringEncoder.encode(remark));
		return request;
	}

	protected BaseResponse2 newResponse() {
		return cardMode ? new OrderResponse2() : new PayResultResponse();
	}

	public void setCardMode(boolean cardMode) {
		this.cardMode = cardMode;
	}

	public void setTransDate(String transDate) {
		this.transDate = transDate;
	}
}
