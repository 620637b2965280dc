/*
 * Interface for checking an app id and handling incoming SDK requests.
 */
package com.e.a.b.factory;

import com.wx.sdk.core.message.BaseRequest;

public interface PayApi
{

    public abstract boolean checkAppId(String appId);

    public abstract boolean handleRequest(BaseRequest request);
}
