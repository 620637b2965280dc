// Stand-in for com.wx.sdk.core.message.BaseRequest, the request message base class (BaseReq) of the (renamed) WeChat SDK.
package com.wx.sdk.core.message;

public abstract class BaseRequest {
}
