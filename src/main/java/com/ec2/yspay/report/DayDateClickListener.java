/*
 * Forwards a tap on the day report's date area to DayReportFragment.showDatePicker, which opens
 * the date picker dialog.
 */
package com.ec2.yspay.report;

import android.view.View;

class DayDateClickListener implements View.OnClickListener {

    final DayReportFragment fragment;

    DayDateClickListener(DayReportFragment f) {
        this.fragment = f;
    }

    @Override
    public void onClick(View v) {
        fragment.showDatePicker();
    }
}
