package com.ec2.yspay.response;

import com.ec2.yspay.data.request.Param;

import org.json.JSONObject;

/**
 * 登录结果
 */
public class LoginResult extends BaseResponse2 {

	private String uuid, userId, userName, realName, shopId, shopName, shopCode, merchantId, merchantName, phone, roleId, roleName,
			terminalId, terminalName, address, email, account, companyId, companyName, companyLogoUrl, companyLogoName, lastLoginTime;
	private int role, accountType;
	private String errorTimes = "0";
	private String notice = "";

	@Override
	public boolean parse(Param param) {
		boolean success = parseResponse(param);
		try {
			if (getRawBody() == null || !isHttpOk())
				return success;
			JSONObject obj = new JSONObject(getRawBody());
			if (!success) {
				errorTimes = obj.optString("errorTimes", "0");
				notice = obj.optString("notice", "");
				return false;
			}
			uuid = obj.getString("uuid");
			userId = obj.getString("userId");
			userName = obj.getString("userName");
			realName = obj.getString("realName");
			shopId = obj.getString("shopId");
			shopName = obj.getString("shopName");
			shopCode = obj.getString("shopCode");
			merchantId = obj.getString("merchantId");
			merchantName = obj.getString("merchantName");
			phone = obj.getString("phone");
			roleId = obj.getString("roleId");
			roleName = obj.getString("roleName");
			terminalId = obj.getString("terminalId");
			terminalName = obj.getString("terminalName");
			address = obj.getString("address");
			email = obj.getString("email");
			account = obj.getString("account");
			companyId = obj.getString("companyId");
			companyName = obj.getString("companyName");
			companyLogoUrl = obj.getString("companyLogoUrl");
			companyLogoName = obj.getString("companyLogoName");
			lastLoginTime = obj.getString("lastLoginTime");
			role = obj.getInt("role");
			accountType = obj.getInt("accountType");
		} catch (Exception e) {
			e.printStackTrace();
			setSuccess(false);
			setStatusCode("002");
			setMessage("解析失败");
			success = false;
		}
		return success;
	}

	public String getUuid() { return uuid; }
	public String getUserId() { return userId; }
	public String getUserName() { return userName; }
	public String getRealName() { return realName; }
	public String getShopId() { return shopId; }
	public String getShopName() { return shopName; }
	public String getShopCode() { return shopCode; }
	public String getMerchantId() { return merchantId; }
	public String getMerchantName() { return merchantName; }
	public String getPhone() { return phone; }
	public String getRoleId() { return roleId; }
	public String getRoleName() { return roleName; }
	public String getTerminalId() { return terminalId; }
	public String getTerminalName() { return terminalName; }
	public String getAddress() { return address; }
	public String getEmail() { return email; }
	public String getAccount() { return account; }
	public String getCompanyId() { return companyId; }
	public String getCompanyName() { return companyName; }
	public String getCompanyLogoUrl() { return companyLogoUrl; }
	public String getCompanyLogoName() { return companyLogoName; }
	public String getLastLoginTime() { return lastLoginTime; }
	public int getRole() { return role; }
	public int getAccountType() { return accountType; }
	public String getErrorTimes() { return errorTimes; }
	public String getNotice() { return notice; }
}
