/*
 * Holds the operator, date, total, count and order items that BluetoothPrinter.printDetail prints;
 * total and count are already strings and are printed as given.
 */
package com.ec2.yspay.printer;

import com.ec2.yspay.data.entity.OrderItem2;

import java.util.Date;
import java.util.List;

public class DailyDetail {
	
	
	public String getOperator() {
		return operator;
	}

	public Date getDate() {
		return date;
	}

	public String getTotal() {
		return total;
	}

	public List<OrderItem2> getItems() {
		return items;
	}
	public String getCount(){
		return count;
	}
	private String operator;
	private Date date;
	private String total;
	private String count;
	private List<OrderItem2> items;
	
	public DailyDetail(){}

	/**
	 * Argument order puts count before items; printDetail reads items, so it must be non-null.
	 */
	public DailyDetail(String operator, Date date, String total, String count,List<OrderItem2> items) {
		super();
		this.operator = operator;
		this.date = date;
		this.total = total;
		this.items = items;
		this.count = count;
	}

}
