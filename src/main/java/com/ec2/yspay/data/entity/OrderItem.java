package com.ec2.yspay.data.entity;

import java.io.Serializable;

/**
 * 订单查询列表项
 */
public class OrderItem implements Serializable {

	private String amount;
	private String channelType;
	private String orderNo;
	private String status;
	private String orderTime;

	public OrderItem(String amount, String channelType, String orderNo, String status, String orderTime) {
		this.amount = amount;
		this.channelType = channelType;
		this.orderNo = orderNo;
		this.status = status;
		this.orderTime = orderTime;
	}

	public String getAmount() {
		return amount;
	}

	public String getChannelType() {
		return channelType;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public String getOrderId() {
		return orderNo;
	}

	public String getPosCode() {
		return orderNo;
	}

	public String getStatus() {
		return status;
	}

	public String getOrderTime() {
		return orderTime;
	}
}
