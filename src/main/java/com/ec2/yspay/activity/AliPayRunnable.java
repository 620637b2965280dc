/*
 * Runs Alipay's PayTask with the prepared order string and posts the returned result string to the
 * activity's handler as message 1, which AliPayHandler parses.
 */
package com.ec2.yspay.activity;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 * 调起支付宝支付
 */
class AliPayRunnable implements Runnable {

    final CollectAliActivity activity;

    private final String payUrl;

    AliPayRunnable(CollectAliActivity activity, String payUrl) {
        this.activity = activity;
        this.payUrl = payUrl;
    }

    @Override
    public void run() {
        PayTask alipay = new PayTask(activity);
        // pay blocks until the Alipay flow returns, so this Runnable must run on a background
        // thread, not the main thread.
        String result = alipay.pay(payUrl);
        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        activity.handler.sendMessage(msg);
    }
}
