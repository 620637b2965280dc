/*
 * Handles the result message of a cash collection on the thread that owns this handler. It reads
 * the status strings from the message Bundle, logs them and shows the result text to the user.
 * When payStatus is "success" it also shows a success toast and finishes CashCollectActivity.
 * Every other outcome only shows the result text and leaves the screen open.
 */
package com.ec2.yspay.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.ec2.yspay.common.BundleUtils;
import com.ec2.yspay.common.ToastUtil;

/**
 * @description 异步处理返回数据
 */
class CollectionHandler extends Handler {
	final CashCollectActivity activity;
	
	CollectionHandler(CashCollectActivity activity) {
		// The no-argument Handler constructor binds to the looper of the creating thread, so this
		// must be built on a thread that has one, normally the main thread.
		super();
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		Bundle data = msg.getData();
		// The whole Bundle is flattened to a string only for the log line below.
		String resultInfo = BundleUtils.bundleToString(data);
		String resultStatus = data.getString("resultStatus");
		String resultMsg = data.getString("resultInfo");
		String payStatus = data.getString("payStatus");
		String signatureStatus = data.getString("signatureStatus");
		Log.i("posPay", "resultStatus:" + resultStatus + ";resultInfo:" + resultMsg + ";payStatus:" + payStatus);
		Log.i("TAG", "返回信息--->" + resultInfo);
		ToastUtil.showMessage(activity.context, resultMsg);
		// Success depends on payStatus alone; resultStatus is looked at only when the payment did
		// not succeed.
		if ("success".equals(payStatus)) { //现金归集返回
			String orderId = data.getString("orderId");
			String printStatus = data.getString("printStatus");
			if ("success".equals(payStatus) && !"success".equals(signatureStatus)) {
			} else if ("success".equals(payStatus) && "success".equals(signatureStatus)) {
				// 签名成功处理
			}

			ToastUtil.showToast(activity.context, "现金归集成功！");
			// Finishing the activity returns the user to the previous screen once the collection
			// is done.
			activity.finish();
		} else if ("havetopay".equals(resultStatus)) {
			ToastUtil.showMessage(activity.context, resultMsg);
		} else {
			ToastUtil.showMessage(activity.context, resultMsg);
		}
	}


}
