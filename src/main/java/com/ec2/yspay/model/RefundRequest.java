package com.ec2.yspay.model;

import com.ec2.yspay.common.MyApplication;

/**
 * 退款申请（订单号、退款金额）
 */
public class RefundRequest {

	private String orderId;
	private String refundAmount;

	public RefundRequest(String orderId, String refundAmount) {
		this.orderId = orderId;
		this.refundAmount = refundAmount;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getRefundAmount() {
		return refundAmount;
	}

	public String getRefundReason() {
		return "";
	}

	public String getStoreId() {
		return MyApplication.userInfo.shopId;
	}

	public String getTerminalId() {
		return MyApplication.userInfo.terminalId;
	}
}
