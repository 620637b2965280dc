/*
 * Message handler for UserScanActivity. Message 10001 cancels the order and closes the screen. Any
 * message, while queryStopped is false, triggers another status query.
 */
package com.ec2.yspay.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 定时刷新订单状态
 */
class UserScanHandler extends Handler {

    final UserScanActivity activity;

    UserScanHandler(UserScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 10001) {
            if (activity.payType.getId() == 1002) {
                activity.cancelOrder(true);
            }
            else {
                activity.cancelOrder(false);
            }
            activity.finish();
        }

        // This check also runs for message 10001, after finish(), so only queryStopped decides
        // whether a query is sent.
        if (!activity.queryStopped) {
            activity.queryOrderStatus();
        }
    }
}
