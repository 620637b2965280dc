package com.ec2.yspay.activity;

import android.content.Intent;

import com.ec2.yspay.common.MyApplication;
import com.ec2.yspay.common.PreferenceUtils;
import com.ec2.yspay.common.UserInfo;
import com.ec2.yspay.data.ResponseCallback;
import com.ec2.yspay.response.LoginResult;

/**
 * Description:注册成功后自动登录
 */
class RegisterSucLoginCallback implements ResponseCallback {

	final RegisterSuc activity;
	private final String account;
	private final String password;

	RegisterSucLoginCallback(RegisterSuc activity, String account, String password) {
		this.activity = activity;
		this.account = account;
		this.password = password;
	}

	@Override
	public void onSuccess(Object data) {
		LoginResult r = (LoginResult) data;
		UserInfo u = MyApplication.userInfo;
		u.uuid = r.getUuid();
		u.userId = r.getUserId();
		u.userName = r.getUserName();
		u.realName = r.getRealName();
		u.shopId = r.getShopId();
		u.shopName = r.getShopName();
		u.merchantId = r.getMerchantId();
		u.merchantName = r.getMerchantName();
		u.phone = r.getPhone();
		u.roleId = r.getRoleId();
		u.roleName = r.getRoleName();
		u.terminalId = r.getTerminalId();
		u.terminalName = r.getTerminalName();
		u.address = r.getAddress();
		u.email = r.getEmail();
		u.shopCode = r.getShopCode();
		u.account = r.getAccount();
		u.companyId = r.getCompanyId();
		u.companyName = r.getCompanyName();
		u.companyLogoUrl = r.getCompanyLogoUrl();
		u.companyLogoName = r.getCompanyLogoName();
		u.lastLoginTime = r.getLastLoginTime();
		u.role = r.getRole();
		u.accountType = r.getAccountType();
		PreferenceUtils.saveUserName(activity.context, account);
		PreferenceUtils.savePassword(activity.context, password);
		PreferenceUtils.saveUuid(activity.context, u.uuid);
		activity.startActivity(new Intent(activity, LoginSuc.class));
		activity.finish();
	}

	@Override
	public void onFailure(Object data) {
		activity.showToast("登录失败：" + ((LoginResult) data).getMessage());
	}
}
