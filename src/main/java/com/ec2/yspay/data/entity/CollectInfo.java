package com.ec2.yspay.data.entity;

/**
 * 按支付方式汇总（占比、支付方式、金额、笔数）
 */
public class CollectInfo {

	private String rate;
	private String channelType;
	private String amount;
	private String count;

	public CollectInfo(String rate, String channelType, String amount, String count) {
		this.rate = rate;
		this.channelType = channelType;
		this.amount = amount;
		this.count = count;
	}

	public String getRate() {
		return rate;
	}

	public String getTypeCode() {
		return channelType;
	}

	public String getCode() {
		return channelType;
	}

	public String getPayType() {
		return channelType;
	}

	public String getAmount() {
		return amount;
	}

	public String getCount() {
		return count;
	}
}
