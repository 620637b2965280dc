package com.ec2.yspay.data.entity;

/**
 * 支付方式的日限额、月限额
 */
public class LimitItem {

	private String payType;
	private String dayLimit;
	private String monthLimit;

	public LimitItem(String payType, String dayLimit, String monthLimit) {
		this.payType = payType;
		this.dayLimit = dayLimit;
		this.monthLimit = monthLimit;
	}

	public String getPayType() {
		return payType;
	}

	public String getDayLimit() {
		return dayLimit;
	}

	public String getMonthLimit() {
		return monthLimit;
	}
}
