// Stand-in for com.e.a.b.factory.PayApiImpl, the API implementation (WXApiImplV10) of the (renamed) WeChat SDK:
// registering an app id and handing a request (a pay request with its prepay info) to the WeChat app, which is the package com.tencent.mm.
package com.e.a.b.factory;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.wx.sdk.core.log.SdkLog;
import com.wx.sdk.core.message.BaseRequest;
import com.wx.sdk.core.message.PayRequest;

public class PayApiImpl implements PayApi {

	private final Context context;
	private String appId;
	private boolean registered;

	public PayApiImpl(Context context, String appId, boolean checkSignature) {
		this.context = context;
		this.appId = appId;
	}

	private boolean isWXAppInstalled() {
		try {
			context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	@Override
	public boolean checkAppId(String appId) {
		if (!isWXAppInstalled()) {
			SdkLog.error("MicroMsg.PaySdk.WXApiImplV10", "register app failed for wechat app not installed");
			return false;
		}
		if (appId != null) {
			this.appId = appId;
		}
		Intent intent = new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_HANDLE_APP_REGISTER");
		intent.setPackage("com.tencent.mm");
		intent.putExtra("_mmessage_appPackage", context.getPackageName());
		intent.putExtra("_mmessage_content", "weixin://registerapp?appid=" + this.appId);
		context.sendBroadcast(intent);
		registered = true;
		return true;
	}

	@Override
	public boolean handleRequest(BaseRequest request) {
		if (!registered || request == null || !isWXAppInstalled()) {
			return false;
		}
		Intent intent = new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_HANDLE_APP_MESSAGE");
		intent.setPackage("com.tencent.mm");
		intent.putExtra("_mmessage_appPackage", context.getPackageName());
		intent.putExtra("_wxapi_command_type", request.getClass().getName());
		if (request instanceof PayRequest) {
			intent.putExtra("prepayInfo", ((PayRequest) request).prepayInfo);
		}
		context.sendBroadcast(intent);
		return true;
	}
}
