/*
 * Closes the report menu's popup window when a touch lands outside it and consumes that event;
 * every other touch is returned as unhandled, so normal handling goes on.
 */
package com.ec2.yspay.report;

import android.view.MotionEvent;
import android.view.View;

class DayTouchDismissListener implements View.OnTouchListener {

    final ReportMenuActivity activity;

    DayTouchDismissListener(ReportMenuActivity activity) {
        this.activity = activity;

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            activity.popupWindow.dismiss();
            return true;
        }
        return false;
    }

}
