/*
 * Plain holder for one city row, filled by CityDatabase: name, index letter, and province and city
 * ids; only name and province id can be read back.
 */
package com.ec2.yspay.common;

public class City2 {
	private String name;
	private String ziMu;
	private int provinceId;
	private int cityId;

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getProvinceId() {
		return this.provinceId;
	}

	public void setZiMu(String ziMu) {
		this.ziMu = ziMu;
	}

	public void setProvinceId(int provinceId) {
		this.provinceId = provinceId;
	}
}
