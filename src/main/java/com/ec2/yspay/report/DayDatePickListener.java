/*
 * Takes the date picked in the day report's dialog and stores it on DayReportFragment. It then
 * rewrites the year-month and day labels and reloads details and summary for that date.
 */
package com.ec2.yspay.report;

import com.ec2.yspay.widget.DateTimePickerDialog;

class DayDatePickListener implements DateTimePickerDialog.OnDateTimeSetListener {

    final DayReportFragment fragment;

    DayDatePickListener(DayReportFragment f) {
        this.fragment = f;
    }

    @Override
    public void onDateTimeSet(int year, int monthOfYear, int dayOfMonth) {
        fragment.year = year;
        // The picker's month is zero-based, but the fragment keeps one-based months: picking index
        // 4 stores month 5.
        fragment.month = monthOfYear + 1;
        fragment.day = dayOfMonth;
        // 显示用户选择的日期
        fragment.yearText.setText(fragment.year + "年" + fragment.month + "月");
        fragment.dayText.setText(fragment.day + "");
        fragment.loadDetails();
        fragment.loadSummary();

    }

}
