/*
 * Validates a date picked as the start of the custom report range against the owner's current end
 * date. Only when the check passes does it store the date, update the label and reload both the
 * detail and summary data.
 */
package com.ec2.yspay.report;

import com.ec2.yspay.common.DateUtils;
import com.ec2.yspay.widget.DateTimePickerDialog;

class BeginDateSetListener implements DateTimePickerDialog.OnDateTimeSetListener {

	final UserDefinedReportFragment owner;

	BeginDateSetListener(UserDefinedReportFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onDateTimeSet(int year, int month, int day) {
		// The picker month is 0-based, so month + 1 makes it comparable with the 1-based end
		// fields. A negative count means the new start lies after the end, and a gap above 30 days
		// is rejected, so 30 is the widest accepted span.
		long diffDays = DateUtils.daysBetween(DateUtils.parseDate("yyyy-MM-dd",
				year + "-" + (month + 1) + "-" + day), DateUtils.parseDate(
				"yyyy-MM-dd", owner.endYear + "-" + owner.endMonth + "-" + owner.endDay));
		if (diffDays < 0) {
			owner.showToast("开始时间不能大于结束时间！");
		} else if (diffDays > 30) {
			owner.showToast("间隔天数不得超过30天！");
		} else {
			owner.beginYear = year;
			owner.beginMonth = month + 1;
			owner.beginDay = day;
			owner.beginDateView.setText(owner.beginYear + "-" + owner.beginMonth + "-"
					+ owner.beginDay);
			owner.loadDetail();
			owner.loadSummary();
		}
	}
};
