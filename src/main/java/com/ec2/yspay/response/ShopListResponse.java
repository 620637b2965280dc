package com.ec2.yspay.response;

import com.ec2.yspay.common.AppUtils;
import com.ec2.yspay.data.entity.ExpayState;
import com.ec2.yspay.data.entity.ShopInfo;
import com.ec2.yspay.data.entity.ShopItem;
import com.ec2.yspay.data.request.Param;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 员工列表（accounts）与门店列表（shops）
 */
public class ShopListResponse extends BaseResponse2 {

	private List<ShopInfo> shops = new ArrayList<ShopInfo>();
	private List<ShopItem> items = new ArrayList<ShopItem>();

	@Override
	public boolean parse(Param param) {
		boolean success = parseResponse(param);
		if (isSuccess()) {
			try {
				JSONObject json = new JSONObject(getRawBody());
				JSONArray arr = json.optJSONArray("accounts");
				for (int i = 0; arr != null && i < arr.length(); i++) {
					JSONObject obj = arr.getJSONObject(i);
					String duty = obj.getString("duty");
					ShopInfo info = new ShopInfo(obj.getString("account"), AppUtils.isEmpty(duty) ? 3 : Integer.valueOf(duty),
							obj.getString("status"), obj.getString("userName"));
					info.setBankCode(obj.getString("shopCode"));
					info.setExpay(ExpayState.values()[obj.getInt("expay")]);
					shops.add(info);
				}
				arr = json.optJSONArray("shops");
				for (int i = 0; arr != null && i < arr.length(); i++) {
					JSONObject obj = arr.getJSONObject(i);
					items.add(new ShopItem(obj));
				}
			} catch (Exception e) {
				e.printStackTrace();
				setSuccess(false);
				setStatusCode("002");
				setMessage("解析失败");
				success = false;
			}
		}
		return success;
	}

	public List<ShopInfo> getShops() {
		return shops;
	}

	public List<ShopInfo> getDetail() {
		return shops;
	}

	public List<ShopItem> getItems() {
		return items;
	}
}
