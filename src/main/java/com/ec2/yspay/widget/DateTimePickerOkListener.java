/*
 * Positive-button listener of DateTimePickerDialog: it moves focus to tipText and, if a callback
 * is set, passes it the date picker's year, zero-based month and day.
 */
package com.ec2.yspay.widget;

import android.content.DialogInterface;

class DateTimePickerOkListener implements
		android.content.DialogInterface.OnClickListener {

	final DateTimePickerDialog tempDateTimePickerDialog;

	DateTimePickerOkListener(DateTimePickerDialog dialog) {
		this.tempDateTimePickerDialog = dialog;
	}

	public void onClick(DialogInterface dialog, int which) {
		
		this.tempDateTimePickerDialog.tipText.requestFocus();	

		// Without a callback, pressing OK only closes the dialog.
		if (this.tempDateTimePickerDialog.dateTimeListener != null) {
			this.tempDateTimePickerDialog.dateTimeListener
					.onDateTimeSet(
                            tempDateTimePickerDialog.datePicker.getYear(),
							tempDateTimePickerDialog.datePicker.getMonth(),
							tempDateTimePickerDialog.datePicker.getDayOfMonth());
		}

	}

}
