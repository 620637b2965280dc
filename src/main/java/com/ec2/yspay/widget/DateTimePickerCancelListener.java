/*
 * Negative-button listener that does nothing; AlertDialog closes itself after a button press, so
 * cancelling dismisses without calling dateTimeListener.
 */
package com.ec2.yspay.widget;

import android.content.DialogInterface;

class DateTimePickerCancelListener implements
		android.content.DialogInterface.OnClickListener {

	final DateTimePickerDialog tempDateTimePickerDialog;

	DateTimePickerCancelListener(DateTimePickerDialog dialog) {
		this.tempDateTimePickerDialog = dialog;
	}

	public void onClick(DialogInterface dialog, int which) {

	}

}
