package com.ec2.yspay.common;

/**
 * 省/市（城市数据库的省份行，也用作选中的城市）
 */
public class City {
	private int provinceId;
	private String name;

	public City() {
	}

	public City(String name) {
		this.name = name;
	}

	public int getId() {
		return provinceId;
	}

	public void setProvinceId(int provinceId) {
		this.provinceId = provinceId;
	}

	public String getName() {
		return name;
	}

	public String getCity_name() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
