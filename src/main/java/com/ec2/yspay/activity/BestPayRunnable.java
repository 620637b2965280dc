/*
 * Sends the BestPay order request on a background thread and reports back through the activity's
 * handler. It posts message 0 with the same params when the reply's first &-separated field is
 * "00". A null reply or any other first field posts an empty message -1.
 */
package com.ec2.yspay.activity;

import android.os.Message;

import com.ec2.yspay.pay.best.BestPayRequest;

import java.util.Hashtable;

/**
 * 请求 BestPay 下单
 */
class BestPayRunnable implements Runnable {

    final CollectionBestActivity activity;

    private final Hashtable params;

    BestPayRunnable(CollectionBestActivity activity, Hashtable params) {
        this.activity = activity;
        this.params = params;
    }

    @Override
    public void run() {
        BestPayRequest newPay = new BestPayRequest();
        String result = newPay.send(params);
        if (result != null) {
            // For example, a reply of "00&x" posts message 0, while "01&x" posts -1.
            String[] s = result.split("&"); // 拆分参数返回
            if ("00".equals(s[0])) {// 下单成功
                // 把请求参数交给界面发起支付
                Message msg = new Message();
                msg.what = 0;
                // The request params are passed on, not the reply, because CollectionBestHandler
                // hands them to bestPay.pay.
                msg.obj = params;
                activity.handler.sendMessage(msg);
            }
            else {
                activity.handler.sendEmptyMessage(-1);
            }
        }
        else {
            activity.handler.sendEmptyMessage(-1);
        }
    }
}
