/*
 * Stores the picked year and month on the list screen, updates the date labels and reloads the
 * collection list for that month.
 */
package com.ec2.yspay;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class CashCollectDateSetListener implements DatePickerDialog.OnDateSetListener {

    final CashCollectListActivity activity;

    CashCollectDateSetListener(CashCollectListActivity act) {
        activity = act;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        activity.year = year;
        // DatePicker months are zero-based, so picking the first month gives 0, which is stored as
        // 1.
        activity.month = monthOfYear + 1;
        activity.yearText.setText(String.valueOf(activity.year) + "年");
        activity.monthText.setText(String.valueOf(activity.month));
        activity.loadCollects();
    }
}
