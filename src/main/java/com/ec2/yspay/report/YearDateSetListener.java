/*
 * Keeps only the year from the picker result, shows it with the 年 suffix and reloads the yearly
 * report; month and day are ignored.
 */
package com.ec2.yspay.report;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class YearDateSetListener implements DatePickerDialog.OnDateSetListener {

	final YearReportFragment owner;

	YearDateSetListener(YearReportFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		owner.year = year;
		owner.yearView.setText(owner.year + "年");
		owner.loadData();
	}

}
