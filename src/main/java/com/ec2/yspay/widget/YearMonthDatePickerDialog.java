/*
 * Date picker dialog that hides the third child of the picker's first inner row, leaving two
 * fields and relying on that view tree. It titles itself with the year and month.
 */
package com.ec2.yspay.widget;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

public class YearMonthDatePickerDialog extends DatePickerDialog {
	
	@SuppressWarnings("unused")
	private Context context;

	public YearMonthDatePickerDialog(Context context, OnDateSetListener callback,
			int year, int monthOfYear, int dayOfMonth) {
		super(context, callback, year, monthOfYear, dayOfMonth);
		this.context = context;
		// The month is shown plus one because DatePicker months start at 0: monthOfYear 0 gives
		// "1月".
		setTitle(year + "年" + (monthOfYear + 1) + "月");
	    ((ViewGroup) ((ViewGroup) getDatePicker().getChildAt(0))
	      .getChildAt(0)).getChildAt(2).setVisibility(View.GONE);
	    // Blocking descendant focus keeps the visible fields from being edited through the
	    // keyboard.
	    getDatePicker().setDescendantFocusability(
	      DatePicker.FOCUS_BLOCK_DESCENDANTS);
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int month, int day) {
		super.onDateChanged(view, year, month, day);
		setTitle(year + "年" + (month + 1) + "月");
	}
	
}
