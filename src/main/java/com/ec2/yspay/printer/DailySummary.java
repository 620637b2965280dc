package com.ec2.yspay.printer;

import java.util.Date;

/**
 * 当日汇总：打印员、日期、各支付方式的金额与笔数
 */
public class DailySummary {

	private String operator;
	private Date date;
	private String cashAmount, cashCount, cardAmount, cardCount, bestpayAmount, bestpayCount;
	private String alipayAmount, alipayCount, wechatAmount, wechatCount, totalAmount, totalCount;

	public DailySummary(String operator, Date date, String cashAmount, String cashCount,
			String cardAmount, String cardCount, String bestpayAmount, String bestpayCount,
			String alipayAmount, String alipayCount, String wechatAmount, String wechatCount,
			String totalAmount, String totalCount) {
		this.operator = operator;
		this.date = date;
		this.cashAmount = cashAmount;
		this.cashCount = cashCount;
		this.cardAmount = cardAmount;
		this.cardCount = cardCount;
		this.bestpayAmount = bestpayAmount;
		this.bestpayCount = bestpayCount;
		this.alipayAmount = alipayAmount;
		this.alipayCount = alipayCount;
		this.wechatAmount = wechatAmount;
		this.wechatCount = wechatCount;
		this.totalAmount = totalAmount;
		this.totalCount = totalCount;
	}

	public String getOperator() { return operator; }
	public Date getDate() { return date; }
	public String getCashAmount() { return cashAmount; }
	public String getCashCount() { return cashCount; }
	public String getCardAmount() { return cardAmount; }
	public String getCardCount() { return cardCount; }
	public String getBestpayAmount() { return bestpayAmount; }
	public String getBestpayCount() { return bestpayCount; }
	public String getAlipayAmount() { return alipayAmount; }
	public String getAlipayCount() { return alipayCount; }
	public String getWechatAmount() { return wechatAmount; }
	public String getWechatCount() { return wechatCount; }
	public String getTotalAmount() { return totalAmount; }
	public String getTotalCount() { return totalCount; }
}
