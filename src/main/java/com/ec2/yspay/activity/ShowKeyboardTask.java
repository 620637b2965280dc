package com.ec2.yspay.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

/**
 * 弹出软键盘
 */
class ShowKeyboardTask extends TimerTask {

    final SubmitServerActivity activity;

    ShowKeyboardTask(SubmitServerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        InputMethodManager inputMgr = (InputMethodManager) activity.nameEdit.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        inputMgr.showSoftInput(activity.nameEdit, 0);
    }

}
