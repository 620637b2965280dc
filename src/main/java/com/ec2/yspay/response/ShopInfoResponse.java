/*
 * Fills shop profile fields and a list of shop accounts from a successful response body. parse
 * reads the scalar keys first and then the accounts array. Any read error marks the response
 * failed with code 002 and 解析失败 and makes parse return false. The getv* getters return the same
 * fields as getShopLogoImageUrl, getProvince, getCity and getShopAddress.
 */
package com.ec2.yspay.response;

import com.ec2.yspay.data.JsonHelper;
import com.ec2.yspay.data.entity.ShopAccount;
import com.ec2.yspay.data.request.Param;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShopInfoResponse extends BaseResponse2 {
	private String shopName;
	private String linkman;
	private String shopPhone;
	private String shopAddress;
	private String province;
	private String city;
	private String shopLogoImage;
	private String shopLogoImageUrl;
	private int    headcount;
	
	private List<ShopAccount> accounts = new ArrayList<ShopAccount>();

	@Override
	public boolean parse(Param param) {
		boolean result = parseResponse(param);
		boolean isSuccess = isSuccess();

		try {
			// 只有当返回数据正确时才进行数据解析
			if (isSuccess) {
				// Clearing first keeps a second parse on the same instance from adding to the
				// previous accounts. A failure later in this block leaves the list holding only
				// the accounts added before it.
				accounts.clear();

				String rawBody = getRawBody();
				JSONObject json = new JSONObject(rawBody);
				
				shopName = json.getString("shopName");
				shopLogoImage = json.getString("shopLogoImage");
				linkman = json.getString("linkman");
				shopPhone = json.getString("shopPhone");
				shopAddress = json.getString("shopAddress");
				province = json.getString("province");
				city = json.getString("city");
				shopLogoImageUrl = json.getString("shopLogoImageUrl");
				// headcount is the only key here read through JsonHelper, with 0 passed as the
				// default; all the other keys are read with getString and are required.
				headcount = JsonHelper.getIntOrDefault(json, "headcount", 0);
				
				JSONArray jsonArray = json.getJSONArray("accounts");
				if (jsonArray != null) {
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject object = (JSONObject)jsonArray.opt(i);
						// Null entries are skipped. userName becomes the owner name and account
						// becomes the account number, and the third ShopAccount value is always an
						// empty string.
						if (object != null) {
							final String ownerName = object.getString("userName");
							final String accountNo = object.getString("account");
							ShopAccount shopAccount = new ShopAccount(ownerName, accountNo, "");
							accounts.add(shopAccount);
						}
					}
				}
				result = true;
			}
		} catch (Exception e) {
			e.printStackTrace();

			setSuccess(false);
			setStatusCode("002");
			setMessage("解析失败");
			result = false;
		}

		return result;
	}

	public String getShopName() {
		return shopName;
	}

	public String getShopPhone() {
		return shopPhone;
	}

	public String getShopAddress() {
		return shopAddress;
	}

	public String getShopLogoImage() {
		return shopLogoImage;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getShopLogoImageUrl() {
		return shopLogoImageUrl;
	}

	public List<ShopAccount> getAccounts() {
		return accounts;
	}

	public int getHeadcount() {
		return headcount;
	}

	public String getvLogo() {
		return shopLogoImageUrl;
	}

	public String getvProvice() {
		return province;
	}

	public String getvCity() {
		return city;
	}

	public String getvAddress() {
		return shopAddress;
	}

}
