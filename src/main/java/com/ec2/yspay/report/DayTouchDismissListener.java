package com.ec2.yspay.report;

import android.view.MotionEvent;
import android.view.View;

class DayTouchDismissListener implements View.OnTouchListener {

    final ReportMenuActivity F;

    DayTouchDismissListener(ReportMenuActivity warpper) {
        this.F = warpper;

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            F.popupWindow.dismiss();
            return true;
        }
        return false;
    }

}
