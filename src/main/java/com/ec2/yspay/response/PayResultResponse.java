/*
 * Reads the payment outcome, tranResult and orderId, from a successful response body. If either
 * key cannot be read, the response is marked failed with code 002 and parse returns false;
 * otherwise parse returns true. On an unsuccessful response, parse returns what parseResponse
 * gave.
 */
package com.ec2.yspay.response;

import com.ec2.yspay.data.request.Param;

import org.json.JSONObject;

public class PayResultResponse extends BaseResponse2 {

	private String tranResult;
	private String orderId;

	@Override
	public boolean parse(Param param) {
		boolean result = parseResponse(param);

		// 只有当返回数据正确时才进行数据解析
		if (isSuccess()) {
			try {
				String rawBody = getRawBody();
				JSONObject json = new JSONObject(rawBody);
				
				tranResult = json.getString("tranResult");
				orderId = json.getString("orderId");
				result = true;

			} catch (Exception e) {
				e.printStackTrace();

				setSuccess(false);
				setStatusCode("002");
				setMessage("解析失败");
				result = false;
			}
		}

		return result;
	}

	/**
	 * @return the tranResult
	 */
	public String getTranResult() {
		return tranResult;
	}

	/**
	 * @return the orderId
	 */
	public String getOrderId() {
		return orderId;
	}

}
