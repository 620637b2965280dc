package com.ec2.yspay.activity;

import android.os.Message;

import com.alipay.sdk.app.b_2;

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
        b_2 alipay = new b_2(activity);
        String result = alipay.a(payUrl);
        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        activity.handler.sendMessage(msg);
    }
}
