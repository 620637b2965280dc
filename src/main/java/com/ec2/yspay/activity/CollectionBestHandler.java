/*
 * Handles BestPayRunnable's results on the handler's thread. Message 0 passes the request params
 * to the activity's bestPay.pay, and message -1 shows an order-failure toast.
 */
package com.ec2.yspay.activity;

import android.os.Handler;
import android.os.Message;

import com.ec2.yspay.common.ToastUtil;

import java.util.Hashtable;

/**
 * BestPay 下单消息处理
 */
class CollectionBestHandler extends Handler {
    final CollectionBestActivity activity;

    CollectionBestHandler(CollectionBestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0: {
                // msg.obj is cast to Hashtable, so any sender of message 0 must put one there, as
                // BestPayRunnable does.
                activity.bestPay.pay((Hashtable) msg.obj);
                break;
            }
            case -1: {
                ToastUtil.showToast(activity, "下单失败");
                break;
            }
            default:
                break;
        }
    }
}
