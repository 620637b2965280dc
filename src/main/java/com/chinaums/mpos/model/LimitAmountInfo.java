/*
 * Groups the debit-card and credit-card limit lists.
 */
package com.chinaums.mpos.model;

import java.util.List;

public class LimitAmountInfo {
	public List<CardLimitInfo> debitCard;// 借记卡，年累计
	public List<CardLimitInfo> creditCard;// 信用卡，年累计
}
