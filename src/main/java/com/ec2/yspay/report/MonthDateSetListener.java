/*
 * Applies a year and month chosen in the month report's picker. It stores them one-based on
 * MonthReportFragment, updates both labels, sets the day that ends the reported range, then
 * reloads details and summary.
 */
package com.ec2.yspay.report;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.ec2.yspay.common.DateUtils;

class MonthDateSetListener implements DatePickerDialog.OnDateSetListener {

    final MonthReportFragment fragment;

    MonthDateSetListener(MonthReportFragment f) {
        this.fragment = f;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        fragment.year = year;
        // monthOfYear is zero-based, so picking index 0 stores month 1.
        fragment.month = monthOfYear + 1;

        // 显示用户选择的日期
        fragment.yearText.setText(fragment.year + "年");
        fragment.monthText.setText(fragment.month + "");

        // For the current year and month, day becomes today. Any other month, past or future,
        // takes DateUtils.getDaysInMonth, and buildDailyItems then lists the days before it.
        if (fragment.year == DateUtils.getYear()
                && fragment.month == DateUtils.getMonth()) {
            // 判断是否为当前时间
            fragment.day = DateUtils.getDay();

        } else {
            fragment.day = DateUtils.getDaysInMonth(fragment.year, fragment.month);

        }
        fragment.loadDetails();
        fragment.loadSummary();

    }

}
