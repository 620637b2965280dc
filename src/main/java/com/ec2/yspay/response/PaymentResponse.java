/*
 * Parses a payment reply into company, order, transaction, user, channel and amount strings once
 * the base class reports success. getPaymentInfo exposes part of these as an AccountInfo. Parse
 * errors set status "002", an empty message and failure.
 */
package com.ec2.yspay.response;

import com.ec2.yspay.data.request.Param;
import com.ec2.yspay.model.AccountInfo;

import org.json.JSONObject;

public class PaymentResponse extends BaseResponse2 {
	
	private String companyName;
	private String companyCode;
	private String orderId;
	private String orderTime;
	private String transactionId;
	private String userName;
	private String channelType;
	private String amount;
	
	public PaymentResponse(){
	}
	
	/**
	 * 支付请求返回解析
	 */
	@Override
	public boolean parse(Param param) {
		
		// When isSuccess() is false, the base result is returned and no field is touched.
		boolean success = parseResponse(param);
		if (isSuccess()) {
			try {
				String body = getRawBody();
				JSONObject jsonObj = new JSONObject(body);
				companyName = jsonObj.getString("companyName");
				companyCode = jsonObj.getString("companyCode");
				// The order fields use snake_case keys, unlike the company fields above. Every key
				// is required, because getString throws when one is absent.
				orderId = jsonObj.getString("order_id");
				orderTime = jsonObj.getString("order_time");
				transactionId = jsonObj.getString("transaction_id");
				userName = jsonObj.getString("user_name");
				channelType = jsonObj.getString("channel_type");
				amount = jsonObj.getString("amount");
				success = true;
			} catch (Exception e) {
				e.printStackTrace();
				setSuccess(false);
				setStatusCode("002");
				setMessage("");
				success = false;
			}
		}
		return success;
	}
	
	public AccountInfo getPaymentInfo() {
		// Passes only the transaction id, order id, order time, amount and channel type; the other
		// slots get empty strings. All of these fields are null before a successful parse.
		return new AccountInfo(transactionId, orderId, orderTime, "", amount, "", "", channelType, "");
	}
}
