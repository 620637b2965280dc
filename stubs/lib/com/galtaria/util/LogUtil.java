// Stand-in for com.galtaria.util.LogUtil of the BestPay plugin launcher library (not in the tree): debug log.
package com.galtaria.util;

import android.util.Log;

public class LogUtil {

	public static void log(String tag, String msg) {
		Log.d(tag, msg);
	}
}
