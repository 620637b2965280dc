package com.ec2.yspay.model;

import com.ec2.yspay.common.MyApplication;

/**
 * 退款申请（订单号、退款金额、退款说明）
 */
public class RefundRequest {

	private String orderId;
	private String refundAmount;
	private String refundReason = "";

	public RefundRequest(String orderId, String refundAmount) {
		this.orderId = orderId;
		this.refundAmount = refundAmount;
	}

	public RefundRequest(String orderId, String refundAmount, String refundReason) {
		this(orderId, refundAmount);
		this.refundReason = refundReason;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getRefundAmount() {
		return refundAmount;
	}

	public String getRefundReason() {
		return refundReason;
	}

	public String getStoreId() {
		return MyApplication.userInfo.shopId;
	}

	public String getTerminalId() {
		return MyApplication.userInfo.terminalId;
	}
}
