package com.ec2.yspay.common;

import android.content.Context;

import com.ec2.yspay.data.entity.ShopItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录期间的门店列表与当前门店
 */
public class SessionManager {

	private static SessionManager instance;
	private List<ShopItem> shops = new ArrayList<ShopItem>();
	private ShopItem shop;

	public static SessionManager getInstance(Context context) {
		if (instance == null) {
			instance = new SessionManager();
		}
		return instance;
	}

	public void setShopList(List<ShopItem> shopList) {
		shops = new ArrayList<ShopItem>();
		if (shopList != null) {
			shops.addAll(shopList);
		}
	}

	public List<ShopItem> getShops() {
		return shops;
	}

	public boolean isShopListEmpty() {
		return shops.isEmpty();
	}

	public boolean needsReload() {
		return shops.isEmpty();
	}

	public void clear() {
		shops.clear();
		shop = null;
	}

	/** 选中的门店（门店列表选择后） */
	public void setShop(ShopItem shop) {
		this.shop = shop;
	}

	/** 选中的门店；未选时老板看全部门店，其他人看自己的门店 */
	public String getShopId() {
		return shop != null ? shop.getId() : MyApplication.userInfo.role == 1 ? "" : MyApplication.userInfo.shopCode;
	}

	public String getShopName() {
		return shop != null ? shop.getName() : MyApplication.userInfo.role == 1 ? "全部" : MyApplication.userInfo.shopName;
	}

	public String getUserId() {
		return MyApplication.userInfo.role == 1 ? "" : MyApplication.userInfo.account;
	}
}
