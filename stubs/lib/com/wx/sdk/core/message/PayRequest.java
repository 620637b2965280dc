// Stand-in for the (renamed) WeChat SDK's pay request message (PayReq): the app id and the order's prepay info.
package com.wx.sdk.core.message;

public class PayRequest extends BaseRequest {

	public final String appId;
	public final String prepayInfo;

	public PayRequest(String appId, String prepayInfo) {
		this.appId = appId;
		this.prepayInfo = prepayInfo;
	}
}
