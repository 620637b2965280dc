/*
 * Totals collected payments per payment method for a summary. setItems takes CollectInfo rows,
 * zeroes all six amount/count pairs, then writes each row into the pair matching its pay type
 * code, 1001 to 1006. getTotalAmount and getPercentOf parse those strings to compute the total and
 * each method's share.
 */
package com.ec2.yspay.model;

import com.ec2.yspay.data.entity.CollectInfo;

import java.util.ArrayList;
import java.util.List;

public class AmountSummary {
	
	/**
	 * Amounts and counts are kept as strings and parsed on every read, so each must stay a valid
	 * float or integer.
	 */
	public String cashAmount = "0.00";
	public String cashCount = "0";
	
	public String bankCardAmount = "0.00";
	public String bankCardCount = "0";
	
	public String yizhifuAmount = "0.00";
	public String yizhifuCount = "0";
	
	public String alipayAmount = "0.00";
	public String alipayCount = "0";
	
	public String wechatAmount = "0.00";
	public String wechatCount = "0";
	
	public String baiduAmount = "0.00";
	public String baiduCount = "0";
	
	private List<CollectInfo> items = new ArrayList<>();
	
	/**
	 * Float.valueOf throws NumberFormatException on a non-numeric amount. For example, cashAmount
	 * "10.50" and alipayAmount "2.25" with the rest at "0.00" gives 12.75.
	 */
	public float getTotalAmount() {
		float total = 0.0f;
		total += Float.valueOf(cashAmount);
		total += Float.valueOf(bankCardAmount);
		total += Float.valueOf(yizhifuAmount);
		total += Float.valueOf(alipayAmount);
		total += Float.valueOf(wechatAmount);
		total += Float.valueOf(baiduAmount);
		return total;
	}
	
	private int getTotalCount() {
		int total = 0;
		total += Integer.valueOf(cashCount);
		total += Integer.valueOf(bankCardCount);
		total += Integer.valueOf(yizhifuCount);
		total += Integer.valueOf(alipayCount);
		total += Integer.valueOf(wechatCount);
		total += Integer.valueOf(baiduCount);
		return total;
	}
	
	public float getPercentOf(String count) {
		int countInt = Integer.valueOf(count);
		// Float division, so count "3" out of a total of 12 gives 25.0. When the total count is 0
		// the result is NaN or Infinity rather than an exception.
		return countInt * 100f / getTotalCount();
	}
	
	public void setItems(List<CollectInfo> items) {
		this.items = items;
		// reset must run before applyItems; otherwise methods missing from the new list would keep
		// their values from the previous list.
		reset();
		applyItems();
	}
	
	public void reset() {
		cashAmount = "0.00";
		cashCount = "0";
		
		bankCardAmount = "0.00";
		bankCardCount = "0";
		
		yizhifuAmount = "0.00";
		yizhifuCount = "0";
		
		alipayAmount = "0.00";
		alipayCount = "0";
		
		wechatAmount = "0.00";
		wechatCount = "0";
		
		baiduAmount = "0.00";
		baiduCount = "0";
	}
	
	private void applyItems() {
		
		for (CollectInfo item : items) {
			// A row whose code repeats an earlier row's code overwrites it instead of adding to
			// it. Codes outside 1001 to 1006 are ignored.
			switch (Integer.valueOf(item.getPayType())) {
			case 1001:
				alipayAmount = item.getAmount();
				alipayCount = item.getCount();
				break;
			case 1002:
				wechatAmount = item.getAmount();
				wechatCount = item.getCount();
				break;
			case 1003:
				yizhifuAmount = item.getAmount();
				yizhifuCount = item.getCount();
				break;
			case 1004:
				cashAmount = item.getAmount();
				cashCount = item.getCount();
				break;
			case 1005:
				bankCardAmount = item.getAmount();
				bankCardCount = item.getCount();
				break;
			case 1006:
				baiduAmount = item.getAmount();
				baiduCount = item.getCount();
				break;
			default:
				break;
			}
		}
	}

}
