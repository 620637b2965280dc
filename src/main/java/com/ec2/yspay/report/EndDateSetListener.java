/*
 * Mirror of the start-date check for the end of the custom report range: it stores the date and
 * reloads both reports only if the range stays between 0 and 30 days.
 */
package com.ec2.yspay.report;

import com.ec2.yspay.common.DateUtils;
import com.ec2.yspay.widget.DateTimePickerDialog;

class EndDateSetListener implements DateTimePickerDialog.OnDateTimeSetListener {

	final UserDefinedReportFragment owner;

	EndDateSetListener(UserDefinedReportFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onDateTimeSet(int year, int month, int day) {
		// The start fields are already 1-based while the picker month is 0-based, hence month + 1.
		// The new end must not precede the start and may lie at most 30 days after it.
		long diffDays = DateUtils.daysBetween(DateUtils.parseDate("yyyy-MM-dd",
				owner.beginYear + "-" + owner.beginMonth + "-" + owner.beginDay), DateUtils.parseDate(
				"yyyy-MM-dd", year + "-" + (month + 1) + "-" + day));
		if (diffDays < 0) {
			owner.showToast("开始时间不能大于结束时间！");
		} else if (diffDays > 30) {
			owner.showToast("间隔天数不得超过30天！");
		}  else {
			owner.endYear = year;
			owner.endMonth = month + 1;
			owner.endDay = day;
			owner.endDateView.setText(owner.endYear + "-" + owner.endMonth + "-" + owner.endDay);
			owner.loadDetail();
			owner.loadSummary();
		}
	}
};
