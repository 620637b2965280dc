package com.ec2.yspay.data.entity;

import java.io.Serializable;

public class ShopInfo implements Serializable{

	private String label;
	private int sort;
	private String type;
	private String value;
	private boolean active;
	private String bankCode;
	private String bankName;
	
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
	
	public String getTypeName(){
		
		String typeName = "";
		if ("1".equals(type)) {
			typeName = "";
		} else if ("2".equals(type)) {
			typeName = "";
		} else if ("3".equals(type)) {
			typeName = "";
		} else if ("4".equals(type)) {
			typeName = "";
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
}
