/*
 * Static factory that logs its arguments and builds a PayApiImpl for a context, an app id and a
 * boolean flag, which the log labels checkSignature.
 */
package com.e.a.b.factory;

import android.content.Context;

import com.wx.sdk.core.log.SdkLog;

public class PayApiFactory
{

    public PayApiFactory()
    {
    }

    public static PayApi create(Context context, String appId)
    {
        // The two-argument form passes false for the flag.
        return create(context, appId, false);
    }

    public static PayApi create(Context context, String appId, boolean flag)
    {
        SdkLog.debug("MicroMsg.PaySdk.WXFactory", (new StringBuilder("createWXAPI, appId = ")).append(appId).append(", checkSignature = ").append(flag).toString());
        return new PayApiImpl(context, appId, flag);
    }
}
