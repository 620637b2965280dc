package com.ec2.yspay.report;

import com.ec2.yspay.widget.DateTimePickerDialog;

class DayDatePickListener implements DateTimePickerDialog.OnDateTimeSetListener {

    final DayReportFragment F;

    DayDatePickListener(DayReportFragment f) {
        this.F = f;
    }

    @Override
    public void onDateTimeSet(int year, int monthOfYear, int dayOfMonth) {
        F.year = year;
        F.month = monthOfYear + 1;
        F.day = dayOfMonth;
        // 显示用户选择的日期
        F.yearText.setText(F.year + "年" + F.month + "月");
        F.dayText.setText(F.day + "");
        F.loadDetails();
        F.loadSummary();

    }

}
