/*
 * Forwards a tap on the month report's date area to MonthReportFragment.showDatePicker, which
 * opens the year-month picker.
 */
package com.ec2.yspay.report;

import android.view.View;

class MonthDateClickListener implements View.OnClickListener {

    final MonthReportFragment fragment;

    MonthDateClickListener(MonthReportFragment f) {
        this.fragment = f;
    }

    @Override
    public void onClick(View v) {
        fragment.showDatePicker();
    }
}
