/*
 * Holds one entry made of label, sort, type and value, plus a bank code and name, an ExpayState
 * and a StaffItem list. The same four core fields are reused under staff-oriented accessors, so
 * several getters read the same field. The type field is a numeric code that getTypeName turns
 * into a display label.
 */
package com.ec2.yspay.data.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShopInfo implements Serializable{

	private String label;
	private int sort;
	private String type;
	private String value;
	private boolean active;
	private String bankCode;
	private String bankName;
	/**
	 * Defaults to ExpayState.None, so isExpay returns a state even before setExpay is called.
	 */
	private ExpayState expay = ExpayState.None;
	/**
	 * Created here and handed out directly by getUList, so callers add to and read this same list.
	 */
	private List<StaffItem> uList = new ArrayList<StaffItem>();
	
	public String getLabel() {
		return label;
	}

	public int getSort() {
		return sort;
	}
	
	public String getType() {
		return type;
	}
	public void setType(String type){
		this.type = type;
	}
	
	/**
	 * Maps the codes "1" to "4" to fixed status labels; null or any other code gives an empty
	 * string, so "5" returns "".
	 */
	public String getTypeName(){
		
		String typeName = "";
		if ("1".equals(type)) {
			typeName = "正常";
		} else if ("2".equals(type)) {
			typeName = "锁定";
		} else if ("3".equals(type)) {
			typeName = "停用";
		} else if ("4".equals(type)) {
			typeName = "已删除";
		}
		return typeName;
	}

	public String getValue() {
		return value;
	}
	
	public ShopInfo(String label, int sort, String type, String value) {
		this.label = label;
		this.sort = sort;
		this.type = type;
		this.value = value;
		this.active = false;
	}
	
	/**
	 * Leaves every string field null and sort at 0 until they are set.
	 */
	public ShopInfo() {
		this.active = false;
	}
	
	public String getBankCode() {
		return bankCode;
	}

	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	/** 员工：账号（手机号）= label，职务 = sort，状态 = type，姓名 = value，门店 = bankCode */
	public String getAccount() {
		return label;
	}

	public String getPhone() {
		return label;
	}

	public String getNum() {
		return label;
	}

	public String getId() {
		return label;
	}

	public String getvMobile() {
		return label;
	}

	public String getName() {
		return value;
	}

	public String getvName() {
		return value;
	}

	public int getRole() {
		return sort;
	}

	/**
	 * Returns the raw code, while getState and getStatusText return its label from getTypeName.
	 */
	public String getStatus() {
		return type;
	}

	public String getState() {
		return getTypeName();
	}

	public String getStatusText() {
		return getTypeName();
	}

	public String getShopId() {
		return bankCode;
	}

	/**
	 * Returns the enum state rather than a boolean, despite the is prefix.
	 */
	public ExpayState isExpay() {
		return expay;
	}

	public void setExpay(ExpayState expay) {
		this.expay = expay;
	}

	public List<StaffItem> getUList() {
		return uList;
	}
}
