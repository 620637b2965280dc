package com.ec2.yspay.data.entity;

import java.io.Serializable;

/**
 * 交易记录（金额、支付方式、订单号、时间、状态）
 */
public class OrderItem2 implements Serializable {

	private String amount;
	private String channelType;
	private String orderNo;
	private String orderTime;
	private String status;

	public OrderItem2(String amount, String channelType, String orderNo, String orderTime, String status) {
		this.amount = amount;
		this.channelType = channelType;
		this.orderNo = orderNo;
		this.orderTime = orderTime;
		this.status = status;
	}

	public String getAmount() {
		return amount;
	}

	public int getPayType() {
		return Integer.valueOf(channelType);
	}

	public String getOrderId() {
		return orderNo;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public String getTradeNo() {
		return orderNo;
	}

	public String getTime() {
		return orderTime;
	}

	public String getTradeTime() {
		return orderTime;
	}

	public String getStatus() {
		return status;
	}
}
