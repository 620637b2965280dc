package com.ec2.yspay.report;

import android.view.View;

class MonthDateClickListener implements View.OnClickListener {

    final MonthReportFragment F;

    MonthDateClickListener(MonthReportFragment f) {
        this.F = f;
    }

    @Override
    public void onClick(View v) {
        F.showDatePicker();
    }
}
