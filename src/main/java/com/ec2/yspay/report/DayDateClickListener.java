package com.ec2.yspay.report;

import android.view.View;

class DayDateClickListener implements View.OnClickListener {

    final DayReportFragment F;

    DayDateClickListener(DayReportFragment f) {
        this.F = f;
    }

    @Override
    public void onClick(View v) {
        F.showDatePicker();
    }
}
