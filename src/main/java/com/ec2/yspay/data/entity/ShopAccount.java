package com.ec2.yspay.data.entity;

import java.io.Serializable;

/**
 * 门店账号（姓名、账号）
 */
public class ShopAccount implements Serializable {

	private String userName;
	private String account;
	private String duty;

	public ShopAccount(String userName, String account, String duty) {
		this.userName = userName;
		this.account = account;
		this.duty = duty;
	}

	public String getUserName() {
		return userName;
	}

	public String getName() {
		return userName;
	}

	public String getAccount() {
		return account;
	}
}
