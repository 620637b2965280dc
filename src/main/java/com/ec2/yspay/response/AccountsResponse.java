/*
 * Turns an accepted account-list reply into ShopInfo and ShopItem records, after
 * BaseResponse2.parseResponse has checked the HTTP status and result code. The body is read only
 * when that check passed. A missing key or bad number stops the read, marks the response failed
 * and resets status and message, while items added before the error stay in the lists.
 */
package com.ec2.yspay.response;

import com.ec2.yspay.common.AppUtils;
import com.ec2.yspay.data.entity.ShopInfo;
import com.ec2.yspay.data.entity.ShopItem;
import com.ec2.yspay.data.request.Param;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AccountsResponse extends BaseResponse2 {
	private List<ShopItem> shops=new ArrayList<ShopItem>();
	private List<ShopInfo> accounts=new ArrayList<ShopInfo>();
	/**
	 * Default duty level, also reused as a scratch value while each account is read.
	 */
	private int duty=3;

	public boolean parse(Param  param) {
		boolean success = parseResponse(param);

		if (isSuccess()) {
			try {
				String text = getRawBody();
	
				JSONObject obj = new JSONObject(text);

				JSONArray accountArr = obj.getJSONArray("accounts");

				if (null != accountArr) {
					for (int i = 0; i < accountArr.length(); i++) {
						JSONObject item = (JSONObject) accountArr.opt(i);
						String account = item.getString("account");
						// Reset for each item so an account without a duty value gets 3 rather
						// than the previous account's duty.
						duty = 3;
						if(!AppUtils.isEmpty(item.getString("duty")))
						duty = Integer.valueOf(item.getString("duty"));
						String status = item.getString("status");
						String userName = item.getString("userName");
						String shopCode = item.getString("shopCode");
						ShopInfo info = new ShopInfo(account, duty, status,
								userName);
						// The account's shopCode is stored through setBankCode.
						info.setBankCode(shopCode);
						accounts.add(info);
					}
				}
	
				
				JSONArray shopArr = obj.getJSONArray("shops");
			
				if (null != shopArr) {
					for (int i = 0; i < shopArr.length(); i++) {
						JSONObject item = (JSONObject) shopArr.opt(i);
						String shopName = item.getString("shopName");
						String shopCode = item.getString("shopCode");
			
						ShopItem shopInfo = new ShopItem(shopName, shopCode);
						shops.add(shopInfo);
						
					}
				}

				success = true;
			

			} catch (Exception e) {
				e.printStackTrace();
				setSuccess(false);
				setStatusCode("002");
				setMessage("");
				success = false;
			}
		}

		return success;
	}
	
	public List<ShopInfo> getAccounts() {
		return accounts;
	}


}
