package com.ec2.yspay.response;

import com.ec2.yspay.data.entity.ShopItem;
import com.ec2.yspay.data.request.Param;

import java.util.List;

import org.json.JSONObject;

/**
 * 门店查询：企业下的门店列表与企业标志
 */
public class BusinessResponse extends ShopListResponse {

	private String logoUrl;
	private String logoKey;

	@Override
	public boolean parse(Param param) {
		boolean success = super.parse(param);
		if (success) {
			try {
				JSONObject json = new JSONObject(getRawBody());
				logoUrl = json.getString("logoUrl");
				logoKey = json.getString("logoKey");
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

	public List<ShopItem> getStores() {
		return getItems();
	}

	public List<ShopItem> getStoreList() {
		return getItems();
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public String getLogoKey() {
		return logoKey;
	}
}
