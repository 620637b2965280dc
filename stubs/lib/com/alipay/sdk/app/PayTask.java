// Stand-in for com.alipay.sdk.app.PayTask of the Alipay SDK: pay(String orderInfo) opens the Alipay app
// and answers its result string. There is no Alipay app here: the buyer does not pay ("6001") unless a test's own call
// payNext() makes the next payment succeed; a paid order is then notified to the order's notify_url, as Alipay's server does.
package com.alipay.sdk.app;

import android.app.Activity;

import java.net.HttpURLConnection;
import java.net.URL;

public class PayTask {

	private static volatile boolean payNext;

	/** The buyer pays the next order handed to Alipay. */
	public static void payNext() {
		payNext = true;
	}

	public PayTask(Activity activity) {
	}

	public String pay(String orderInfo) {
		if (!payNext)
			return "resultStatus={6001};memo={用户中途取消};result={}";
		payNext = false;
		try {
			int i = orderInfo.indexOf("notify_url=\"") + 12;
			HttpURLConnection conn = (HttpURLConnection) new URL(orderInfo.substring(i, orderInfo.indexOf('"', i))).openConnection();
			int status = conn.getResponseCode();
			conn.disconnect();
			if (status != 200)
				return "resultStatus={4000};memo={订单支付失败};result={}";
		} catch (Exception e) {
			return "resultStatus={6002};memo={网络连接出错};result={}";
		}
		return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
	}
}
