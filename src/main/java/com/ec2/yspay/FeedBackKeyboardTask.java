/*
 * Timer task that opens the soft keyboard for FeedBackActivity's feedback field, getting the input
 * method service from the field's own context; any delay is set by whoever schedules it.
 */
package com.ec2.yspay;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class FeedBackKeyboardTask extends TimerTask {
    final FeedBackActivity activity;

    FeedBackKeyboardTask(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        InputMethodManager m = (InputMethodManager) activity.feedbackText.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        m.showSoftInput(activity.feedbackText, 0);
    }
}
