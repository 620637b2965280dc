// Stand-in for com.wx.sdk.core.log.SdkLog, the log class of the (renamed) WeChat SDK.
package com.wx.sdk.core.log;

import android.util.Log;

public class SdkLog {

	public static void debug(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void error(String tag, String msg) {
		Log.e(tag, msg);
	}
}
