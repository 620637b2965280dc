/*
 * Holds one day and its order items for a date-grouped list. The constructors precompute a display
 * label of the form "D日 - weekday" from the given year, month and day.
 */
package com.ec2.yspay.model;

import com.ec2.yspay.common.DateUtils;
import com.ec2.yspay.data.entity.OrderItem2;

import java.util.Calendar;
import java.util.List;

public class DateInfo {
	
	private String displayDate;
	private List<OrderItem2> items;
	private int year , month , day;
	public String getDisplayDate() {
		return displayDate;
	}
	
	public List<OrderItem2> getItems() {
		return items;
	}
	
	public void setItems(List<OrderItem2> items){
		this.items = items;
	}
	
	public DateInfo(){
		
	}
	
	public DateInfo(int Year,int Month,int Day,List<OrderItem2> items){
		displayDate = formatDateWithWeekday(Year, Month, Day);
		this.items = items;
		this.year = Year;
		this.month = Month;
		this.day = Day;
	}
	
	public DateInfo(int Year,int Month,int Day){
		displayDate = formatDateWithWeekday(Year, Month, Day);
		// This form leaves items null until setItems is called.
		this.items =null;
		this.year = Year;
		this.month = Month;
		this.day = Day;
	}
	
	/**
	 * 返回 "日 - 星期" 格式的显示文字
	 */
	private String formatDateWithWeekday(int Year,int Month,int Day) {
		String[] weekDays = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五",
				"星期六" };
		
		// The numbers are joined without zero padding, so month 3 and day 5 end in "-3-5". The
		// text is then parsed with the "yyyy-MM-dd" pattern through DateUtils.parse.
		String time = Year+"-"+Month+"-"+Day;
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(DateUtils.parse("yyyy-MM-dd", time));
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 gives an index
		// into weekDays, whose first entry is Sunday.
		int w = calendar.get(Calendar.DAY_OF_WEEK) - 1;
		return Day+"日 - " + weekDays[w];
	}
	
	public int getYear() {
		return year;
	}
	
	public int getMonth() {
		return month;
	}
	
	public int getDay() {
		return day;
	}
}
