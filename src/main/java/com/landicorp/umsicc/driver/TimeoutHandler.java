/*
 * An Android Handler bound to a given Looper that turns MSG_TIMEOUT messages into a call to the
 * stored CommCallback's onTimeout, run on that looper's thread. Any other message code is only
 * logged.
 */
package com.landicorp.umsicc.driver;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.landicorp.robert.comm.api.CommCallback;

/**
 * 设备通信超时处理器
 */
class TimeoutHandler extends Handler {
    public static final int MSG_TIMEOUT = 0;  /*消息：超时*/
    final LandiCommunication owner;

    private CommCallback callback;
    public TimeoutHandler(LandiCommunication owner, Looper looper, CommCallback callback) {
        super(looper);
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_TIMEOUT:
                // The callback runs on the looper passed to the constructor, not on the thread
                // that sent the message.
                callback.onTimeout();
                break;
            default:
                Log.e("LandiCommunication", "Error what in TimeoutHandler : " + msg.what);
                break;
        }
    }
}
