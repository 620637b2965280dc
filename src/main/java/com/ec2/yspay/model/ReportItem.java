package com.ec2.yspay.model;

/**
 * 报表中一种支付方式的金额、笔数、占比
 */
public class ReportItem {

	private String name;
	private String amount;
	private String count;
	private float percent;

	public ReportItem(String name, String amount, String count, float percent) {
		this.name = name;
		this.amount = amount;
		this.count = count;
		this.percent = percent;
	}

	public String getName() {
		return name;
	}

	public String getAmount() {
		return amount;
	}

	public String getCount() {
		return count;
	}

	public float getPercent() {
		return percent;
	}
}
