/*
 * TimerTask that opens the given next screen and then finishes the welcome activity, so the
 * welcome screen does not stay on the back stack.
 */
package com.ec2.yspay.activity;

import android.content.Intent;

import java.util.TimerTask;

/**
 * 欢迎界面跳转
 */
class WelcomeJumpTask extends TimerTask {

    final WelcomeActivity activity;

    private final Intent intent;

    WelcomeJumpTask(WelcomeActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void run() {
        activity.startActivity(intent);
        activity.finish();
    }

}
