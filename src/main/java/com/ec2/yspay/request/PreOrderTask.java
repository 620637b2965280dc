package com.ec2.yspay.request;

import android.content.Context;

import com.ec2.yspay.model.OrderInfo;
import com.ec2.yspay.response.BaseResponse2;
import com.ec2.yspay.response.QrCodeResponse;

/**
 * 预下单：取收款二维码（下单请求同 RequestTask，request_type 6601）
 */
public class PreOrderTask extends RequestTask {

	public PreOrderTask(Context context, int channelType, OrderInfo payOrder, String remark) {
		super(context, channelType, payOrder, remark);
		requestType = "6601";
	}

	@Override
	protected BaseResponse2 newResponse() {
		return new QrCodeResponse();
	}
}
