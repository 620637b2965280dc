/*
 * Handles the bundle returned by a POS cancel-trade request for the refund detail screen. It logs
 * the whole bundle as a string. A cancelStatus of exactly "success" shows a confirmation toast and
 * then calls submitRefundWithRemark on the outer activity. Any other status, including a missing
 * one, shows resultInfo instead.
 */
package com.ec2.yspay.activity;

import android.os.Bundle;
import android.util.Log;

import com.ec2.yspay.common.BundleUtils;
import com.ec2.yspay.common.ToastUtil;

class RefundDetailResultRunnable implements Runnable {

	final RefundDetailActivity.UmsCallback callback;
	private final Bundle bundle;

	RefundDetailResultRunnable(RefundDetailActivity.UmsCallback bankRefundCallback,
			Bundle bundle) {
		this.callback = bankRefundCallback;
		this.bundle = bundle;
	}

	@Override
	public void run() {
		String info = BundleUtils.bundleToString(this.bundle);
		String cancelStatus = this.bundle.getString("cancelStatus");
		String resultInfo = this.bundle.getString("resultInfo");
		this.bundle.getString("signatureStatus");
		Log.i("TAG", "返回信息--->" + info);
		// The constant is on the left of equals, so a missing cancelStatus is treated as failure
		// instead of throwing.
		if ("success".equals(cancelStatus)) {
			ToastUtil.show(this.callback.outer.context, "POS撤单成功！");
			// The refund is submitted to the server only after the POS terminal reports the cancel
			// succeeded.
			this.callback.outer.submitRefundWithRemark();
		} else {
			ToastUtil.show(this.callback.outer.context, resultInfo);
		}
	}

}
