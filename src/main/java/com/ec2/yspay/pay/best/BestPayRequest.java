package com.ec2.yspay.pay.best;

import com.ec2.yspay.data.request.Param;
import com.ec2.yspay.data.request.Request;
import com.ec2.yspay.request.ApiClient;
import com.ec2.yspay.response.PassThroughResponse;

import java.util.Hashtable;

/**
 * 翼支付下单：把订单参数交给商户后台向翼支付下单，返回"00&订单号"表示下单成功
 */
public class BestPayRequest {

	public String send(Hashtable params) {
		Request request = new Request("/app/pos/bestPayOrder");
		for (Object key : params.keySet()) {
			request.addParam((String) key, (String) params.get(key));
		}
		Param data = new ApiClient().execute(request).getData();
		PassThroughResponse response = new PassThroughResponse();
		response.parse(data);
		return (response.isSuccess() ? "00&" : "01&") + params.get("ORDERSEQ");
	}
}
