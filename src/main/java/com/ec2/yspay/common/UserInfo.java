package com.ec2.yspay.common;

/**
 * 登录用户信息（MyApplication.userInfo）
 */
public class UserInfo {
	public String uuid;
	public String userId;
	public String userName;
	public String realName;
	public String account;
	public String phone;
	public String email;
	public String address;
	public String shopId;
	public String shopName;
	public String shopCode;
	public String merchantId;
	public String merchantName;
	public String roleId;
	public String roleName;
	public String terminalId;
	public String terminalName;
	public String operatorId;
	public String companyId;
	public String companyName;
	public String companyLogoUrl;
	public String companyLogoName;
	public String portraitUrl;
	public String portraitName;
	public String lastLoginTime;
	public int role;
	public int accountType;
	public int userType;

	public boolean isValid() {
		return userId != null && userId.length() > 0;
	}

	public boolean isLogin() {
		return isValid();
	}
}
