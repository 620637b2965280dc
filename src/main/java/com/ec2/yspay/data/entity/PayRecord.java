package com.ec2.yspay.data.entity;

/**
 * 收款明细
 */
public class PayRecord {

	private String orderId;
	private String payType;
	private String amount;
	private String time;

	public PayRecord(String orderId, String payType, String amount, String time) {
		this.orderId = orderId;
		this.payType = payType;
		this.amount = amount;
		this.time = time;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getPayType() {
		return payType;
	}

	public String getAmount() {
		return amount;
	}

	public String getTime() {
		return time;
	}
}
