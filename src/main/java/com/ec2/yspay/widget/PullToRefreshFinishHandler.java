/*
 * On any message, whatever it contains, switches the layout to state 5 and then calls hide().
 */
package com.ec2.yspay.widget;

import android.os.Handler;
import android.os.Message;

class PullToRefreshFinishHandler extends Handler {
    final PullToRefreshLayout layout;

    PullToRefreshFinishHandler(PullToRefreshLayout layout) {
        this.layout = layout;
    }

    public void handleMessage(Message message) {
        this.layout.changeState(5);
        this.layout.hide();
    }
}
