/*
 * Timer task that opens the soft keyboard for OrderQuerySearchActivity's search field, getting the
 * input method service from the field's own context; any delay is set by whoever schedules it.
 */
package com.ec2.yspay;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class OrderQuerySearchKeyboardTask extends TimerTask {
    final OrderQuerySearchActivity activity;

    OrderQuerySearchKeyboardTask(OrderQuerySearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        InputMethodManager inputManager = (InputMethodManager) activity.searchEdit
                .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(activity.searchEdit, 0);
    }
}
