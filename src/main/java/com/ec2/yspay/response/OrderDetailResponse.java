/*
 * Reads the detail of one order out of a response body. parse first lets parseResponse handle the
 * common response, and only when isSuccess() then holds does it read fourteen string fields from
 * the raw body as a JSON object. Any failure while reading marks the response failed, with status
 * code 002 and message 解析失败. getOperatorName, getTradeNo and getTradeTime return the same values
 * as getOperName, getOrderId and getOrderTime.
 */
package com.ec2.yspay.response;

import com.ec2.yspay.data.request.Param;

import org.json.JSONObject;

/**
 * 订单信息查询时的返回结果
 */
public class OrderDetailResponse extends BaseResponse2 {
	
	private String token;
	private String message;
	private String orderId;
	private String transactionId;
	private String orderTime;
	private String channelType;
	private String voucherId;
	private String amount;
	private String remark;
	private String week;
	private String shopName;
	private String operName;
	private String status;
	private String refundTime;

	@Override
	public boolean parse(Param param) {
		// result keeps the value from parseResponse. When isSuccess() is false, the fields are
		// left untouched and that value is returned as is.
		boolean result = parseResponse(param);

		// 只有当返回数据正确时才进行数据解析
		if (isSuccess()) {
			try {
				String rawBody = getRawBody();
				JSONObject json = new JSONObject(rawBody);
				
				// Every key is required, because getString throws when a key is missing and
				// control goes to the catch. Fields are assigned one at a time, so a failure
				// partway leaves the earlier ones set from this body and the later ones as they
				// were.
				token = json.getString("token");
				message = json.getString("message");
				orderId = json.getString("order_id");
				transactionId = json.getString("transaction_id");
				amount = json.getString("amount");
				orderTime = json.getString("order_time");
				channelType = json.getString("channel_type");
				voucherId = json.getString("voucher_id");
				remark = json.getString("remark");
				week = json.getString("week");
				shopName = json.getString("shop_name");
				operName = json.getString("oper_name");
				status = json.getString("status");
				refundTime = json.getString("refund_time");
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
	 * @return the amount
	 */
	public String getAmount() {
		return amount;
	}

	/**
	 * @return the orderId
	 */
	public String getOrderId() {
		return orderId;
	}

	/**
	 * @return the transactionId
	 */
	public String getTransactionId() {
		return transactionId;
	}

	/**
	 * @return the orderTime
	 */
	public String getOrderTime() {
		return orderTime;
	}

	/**
	 * @return the channelType
	 */
	public String getChannelType() {
		return channelType;
	}

	/**
	 * @return the voucherId
	 */
	public String getVoucherId() {
		return voucherId;
	}

	/**
	 * @return the remark
	 */
	public String getRemark() {
		return remark;
	}

	/**
	 * @return the week
	 */
	public String getWeek() {
		return week;
	}

	/**
	 * @return the shopName
	 */
	public String getShopName() {
		return shopName;
	}

	/**
	 * @return the operName
	 */
	public String getOperName() {
		return operName;
	}

	/**
	 * @return the status
	 */
	public String getStatus() {
		return status;
	}

	/**
	 * @return the refundTime
	 */
	public String getRefundTime() {
		return refundTime;
	}


	public String getOperatorName() {
		return getOperName();
	}

	public String getTradeNo() {
		return getOrderId();
	}

	public String getTradeTime() {
		return getOrderTime();
	}
}
