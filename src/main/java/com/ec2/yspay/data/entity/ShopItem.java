package com.ec2.yspay.data.entity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * 门店（名称、编号），门店详情的其他字段按键取
 */
public class ShopItem implements Serializable {

	private String name;
	private String code;
	private Map<String, String> values = new HashMap<String, String>();

	public ShopItem(String name, String code) {
		this.name = name;
		this.code = code;
	}

	public ShopItem(JSONObject json) {
		Iterator<String> keys = json.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			values.put(key, json.optString(key));
		}
		this.name = getString("shopName");
		this.code = getString("shopCode");
	}

	public String getName() {
		return name;
	}

	public String getShopName() {
		return name;
	}

	public String getId() {
		return code;
	}

	public String getShopCode() {
		return code;
	}

	public String getAddress() {
		return getString("shopAddress");
	}

	public String getLogoKey() {
		return getString("logoKey");
	}

	public String getLogoUrl() {
		return getString("logoUrl");
	}

	public String getString(String key) {
		String value = values.get(key);
		return value == null ? "" : value;
	}

	public int getInt(String key) {
		String value = getString(key);
		return value.length() == 0 ? 0 : Integer.parseInt(value);
	}

	@Override
	public String toString() {
		return name;
	}
}
