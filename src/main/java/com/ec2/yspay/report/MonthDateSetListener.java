package com.ec2.yspay.report;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.ec2.yspay.common.DateUtils;

class MonthDateSetListener implements DatePickerDialog.OnDateSetListener {

    final MonthReportFragment F;

    MonthDateSetListener(MonthReportFragment f) {
        this.F = f;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        F.year = year;
        F.month = monthOfYear + 1;

        // 显示用户选择的日期
        F.yearText.setText(F.year + "年");
        F.monthText.setText(F.month + "");

        if (F.year == DateUtils.getYear()
                && F.month == DateUtils.getMonth()) {
            // 判断是否为当前时间
            F.day = DateUtils.getDay();

        } else {
            F.day = DateUtils.getDaysInMonth(F.year, F.month);

        }
        F.loadDetails();
        F.loadSummary();

    }

}
