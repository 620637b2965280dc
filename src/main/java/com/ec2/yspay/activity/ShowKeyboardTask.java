/*
 * TimerTask that asks the input method manager to show the soft keyboard for one EditText. The
 * constructor picks either the name field of SubmitServerActivity or the search field of
 * PersonalSearchActivity.
 */
package com.ec2.yspay.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.TimerTask;

/**
 * 弹出软键盘
 */
class ShowKeyboardTask extends TimerTask {

    final EditText editText;

    ShowKeyboardTask(SubmitServerActivity activity) {
        // The EditText is captured at construction, so nameEdit must already be assigned when the
        // task is created. The same applies to searchEditText in the other constructor.
        this.editText = activity.nameEdit;
    }

    ShowKeyboardTask(PersonalSearchActivity activity) {
        this.editText = activity.searchEditText;
    }

    @Override
    public void run() {
        InputMethodManager inputMgr = (InputMethodManager) editText.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        inputMgr.showSoftInput(editText, 0);
    }

}
