/*
 * Builds an AlertDialog holding a date picker and a 24-hour time picker, seeded from text like
 * "A年B月C日 H:M" or from the current time. It reports the chosen year, zero-based month and day.
 * show2() inflates the layout, seeds the pickers through initPickers and shows the dialog; every
 * later date or time change rebuilds the title in onDateChanged. The OK listener reads the picker
 * fields directly, so show2() must run before any listener fires. The context must be an Activity,
 * because show2() casts it to reach its layout inflater.
 */
package com.ec2.yspay.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.ec2.yspay.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateTimePickerDialog implements DatePicker.OnDateChangedListener,
		TimePicker.OnTimeChangedListener {
	/**
	 * Package-private, like tipText and dateTimeListener, so DateTimePickerOkListener can read
	 * them.
	 */
	DatePicker datePicker;
	private TimePicker timePicker;
	private AlertDialog dialog;
	TextView tipText;
	private Context context;

	private String dateTimeText;
	/**
	 * Text the pickers start from; it is also the dialog's first title.
	 */
	private String initialDateTime;

	OnDateTimeSetListener dateTimeListener = null;

	public DateTimePickerDialog(Context context, String dateTimeText) {
		this.context = context;
		this.initialDateTime = dateTimeText;
	}

	/**
	 * Seeds both pickers from initialDateTime, or from the current moment when that is null or
	 * empty; passing this to datePicker.init makes this object the date-change listener.
	 */
	public void initPickers(DatePicker datePicker,
							TimePicker timePicker) {
		Calendar calendar = Calendar.getInstance();
		// With no text given, one is built from the current calendar fields for the dialog title,
		// while the pickers use the calendar itself.
		if(this.initialDateTime == null || "".equals(this.initialDateTime)) {
			this.initialDateTime = calendar.get(Calendar.YEAR) + "年"
					+ calendar.get(Calendar.MONTH) + "月"
					+ calendar.get(Calendar.DAY_OF_MONTH)
					+ "日 " + calendar.get(Calendar.HOUR_OF_DAY) + ":"
					+ calendar.get(Calendar.MINUTE);
		} else {
			calendar = parseDateTime(initialDateTime);
		}

		datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
						calendar.get(Calendar.DAY_OF_MONTH), this);
		timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
		timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
	}

	public AlertDialog show2() {
		LinearLayout llDatePicker = (LinearLayout) ((Activity)context).getLayoutInflater().
				inflate(R.layout.common_datetime, null);
		datePicker = (DatePicker) llDatePicker.findViewById(R.id.datepicker);
		timePicker = (TimePicker) llDatePicker.findViewById(R.id.timepicker);
		tipText = (TextView) llDatePicker.findViewById(R.id.tv_temp);  

		// Blocking descendant focus keeps the picker's text fields from taking focus and opening
		// the keyboard.
		datePicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
		
		initPickers(datePicker, timePicker);
		timePicker.setIs24HourView(true);
		timePicker.setOnTimeChangedListener(this);

		this.dialog = new AlertDialog.Builder(this.context)
				.setTitle(this.initialDateTime).setView(llDatePicker)
				.setPositiveButton("确定", new DateTimePickerOkListener(this))
				.setNegativeButton("取消", new DateTimePickerCancelListener(this)).show();

		// Called after show() because it writes the title through dialog, which is null until the
		// builder returns; the arguments are ignored.
		onDateChanged(null, 0, 0, 0);
		return this.dialog;
	}

	/**
	 * Forwards time changes so the title is rebuilt the same way as for date changes.
	 */
	public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
		onDateChanged(null, 0, 0, 0);
	}

	public void onDateChanged(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {

		// The moment is built from the pickers' current values, not from the arguments, so callers
		// may pass nulls and zeros. The title uses only the yyyy年MM月dd日 pattern, so the hour and
		// minute set here never appear in it.
		Calendar newCal = Calendar.getInstance();
		newCal.set(datePicker.getYear(), datePicker.getMonth(), datePicker
						.getDayOfMonth(), timePicker.getCurrentHour(),
						timePicker.getCurrentMinute());

		dateTimeText = "";
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
		dateTimeText += dateFormat.format(newCal.getTime());
		dialog.setTitle(dateTimeText);
	}
	
	private Calendar parseDateTime(String initialDateTime) {
		Calendar newCal = Calendar.getInstance();
		
		// Splits at the first 日, 年, 月 and colon: "A年B月C日 H:M" yields A, B, C, " H" and M, each
		// trimmed before parsing. Text without 日 leaves the year empty, and Integer.valueOf then
		// throws NumberFormatException.
		String datePart = substringAt(initialDateTime, "日", "index", "front");
		String timePart = substringAt(initialDateTime, "日", "index", "back");
		String year = substringAt(datePart, "年", "index", "front");
		String monthAndDay = substringAt(datePart, "年", "index", "back");
		String month = substringAt(monthAndDay, "月", "index", "front");
		String day = substringAt(monthAndDay, "月", "index", "back");
		String hour = substringAt(timePart, ":", "index", "front");
		String minute = substringAt(timePart, ":", "index", "back");
		
		// The month is reduced by one because Calendar months start at 0.
		newCal.set(Integer.valueOf(year.trim()), Integer.valueOf(month.trim()) - 1, 
				Integer.valueOf(day.trim()));
		// With nothing after 日, both time parts are empty and the calendar keeps the current time
		// of day.
		if (!hour.trim().isEmpty() && !minute.trim().isEmpty()) {
			newCal.set(Calendar.HOUR_OF_DAY, Integer.valueOf(hour.trim()));
			newCal.set(Calendar.MINUTE, Integer.valueOf(minute.trim()));
		}
		
		return newCal;
	}
	
	/**
	 * Cuts orgStr at seperator: direction "index" uses the first occurrence and any other value
	 * the last; getway "front" returns the text before it and any other value the text after. A
	 * missing separator yields "" either way. For example, ("a:b:c", ":", "index", "back") gives
	 * "b:c", and "last" instead of "index" gives "c".
	 */
	public static String substringAt(String orgStr, String seperator,
			String direction, String getway) {
		int index = 0;
		String resultStr = "";

		if (direction.equalsIgnoreCase("index")) {
			index = orgStr.indexOf(seperator);
		} else {
			index = orgStr.lastIndexOf(seperator);
		}

		if (getway.equalsIgnoreCase("front")) {
			if (index != -1) {
				resultStr = orgStr.substring(0, index);
			} else {
				resultStr = "";
			}

		} else {
			if (index != -1) {
				// Adding 1 skips exactly one character, so a longer separator leaves its remainder
				// at the start of the result.
				resultStr = orgStr.substring((index + 1), orgStr.length());
			} else {
				resultStr = "";
			}
		}
		return resultStr;
	}

	public void setOnDateTimeSetListener(OnDateTimeSetListener callBack) {
		this.dateTimeListener = callBack;
	}

	/**
	 * Receives the year, the zero-based month as DatePicker reports it, and the day; the time is
	 * not passed.
	 */
	public interface OnDateTimeSetListener {
		void onDateTimeSet(int year, int month, int day);
	}

}
