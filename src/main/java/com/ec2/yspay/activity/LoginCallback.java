/*
 * Handles the server reply to a login request. On success it copies the LoginResult fields into
 * the shared MyApplication.userInfo, saves the phone, password and uuid in preferences, opens
 * LoginSuc and closes the login screen. On failure it picks a message or an activity action from
 * the error code.
 */
package com.ec2.yspay.activity;

import android.content.Intent;

import com.ec2.yspay.common.MyApplication;
import com.ec2.yspay.common.PreferenceUtils;
import com.ec2.yspay.data.ResponseCallback;
import com.ec2.yspay.data.ErrorCode;
import com.ec2.yspay.response.LoginResult;

class LoginCallback implements ResponseCallback {
	
	final LoginActivity activity;
	
	/**
	 * Kept from construction so the credentials are written to preferences only after the server
	 * accepts them, never after a failed attempt.
	 */
	private final String phone;
	private final String password;
	
	LoginCallback(LoginActivity activity, String phone, String password) {
		this.activity = activity;
		this.phone = phone;
		this.password = password;
	}
	
	@Override
	public void onSuccess(Object data) {
		LoginResult response = (LoginResult) data;
		
		//把登录成功返回的信息保存到全局登录信息中 START
		MyApplication.userInfo.uuid = response.getUuid();
		MyApplication.userInfo.userId = response.getUserId();
		MyApplication.userInfo.userName = response.getUserName();
		MyApplication.userInfo.userId = response.getUserId();
		MyApplication.userInfo.realName = response.getRealName();
		MyApplication.userInfo.shopId = response.getShopId();
		MyApplication.userInfo.shopName = response.getShopName();
		MyApplication.userInfo.merchantId = response.getMerchantId();
		MyApplication.userInfo.merchantName = response.getMerchantName();
		MyApplication.userInfo.phone = response.getPhone();
		MyApplication.userInfo.roleId = response.getRoleId();
		MyApplication.userInfo.roleName = response.getRoleName();
		MyApplication.userInfo.terminalId = response.getTerminalId();
		MyApplication.userInfo.terminalName = response.getTerminalName();
		MyApplication.userInfo.address = response.getAddress();
		MyApplication.userInfo.email = response.getEmail();
		MyApplication.userInfo.shopCode = response.getShopCode();
		MyApplication.userInfo.account = response.getAccount();
		MyApplication.userInfo.companyId = response.getCompanyId();
		MyApplication.userInfo.companyName = response.getCompanyName();
		MyApplication.userInfo.companyLogoUrl = response.getCompanyLogoUrl();
		MyApplication.userInfo.companyLogoName = response.getCompanyLogoName();
		MyApplication.userInfo.lastLoginTime = response.getLastLoginTime();
		MyApplication.userInfo.role = response.getRole();
		MyApplication.userInfo.accountType = response.getAccountType();
		//把登录成功返回的信息保存到全局登录信息中 END
		
		
		//把用户名、密码存储在本地
		PreferenceUtils.saveUserName(activity.context, phone);	//用户名
		PreferenceUtils.savePassword(activity.context, password);	//密码
		
		// Read back from userInfo, which the copy block above has just filled, so this line must
		// stay after that block.
		PreferenceUtils.saveUuid(activity.context, MyApplication.userInfo.uuid);
		
		
		// When the login screen was launched with a source extra, its original intent is reused
		// with LoginSuc as the target, so the extras it carried reach the next screen.
		if (activity.sourceExtra != null) {
			//有来源意图时，按来源意图跳转
			activity.sourceIntent.setClass(activity.context, LoginSuc.class);
			activity.context.startActivity(activity.sourceIntent);
		} else {
			//进入登录成功界面
			Intent intent = new Intent();
			intent.setClass(activity, LoginSuc.class);
			activity.startActivity(intent);
		}
		
		// Runs on both branches, so the login screen leaves the back stack and Back from LoginSuc
		// does not return here.
		activity.finish();
	}
	
	@Override
	public void onFailure(Object data) {
		LoginResult response = (LoginResult) data;
		String code = response.getCode();
		if (ErrorCode.PASSWORD_ERROR.equals(code)) {
			// Integer.valueOf throws NumberFormatException if getErrorTimes is null or not
			// numeric. For example, errorTimes "2" gives 5 - 2 = 3 remaining attempts.
			int errorTimes = Integer.valueOf(response.getErrorTimes());
			//显示剩余可尝试次数
			activity.showRemainingTimes(5 - errorTimes);
		} else if (ErrorCode.LOGIN_LOCKED.equals(code)) {
			activity.onLoginLocked();
		} else if (ErrorCode.LOGIN_NOTICE.equals(code)) {
			String message = response.getNotice();
			activity.showLoginNotice(message);
		} else {
			// Any code other than the three handled above falls through to a generic toast with
			// the server message.
			activity.showToast("登录失败：" + response.getMessage());
		}
	}
}
