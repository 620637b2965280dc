/*
 * Click handler on the year selector that opens the owning yearly report fragment's year picker.
 */
package com.ec2.yspay.report;

import android.view.View;

class YearClickListener implements View.OnClickListener {

	final YearReportFragment owner;

	YearClickListener(YearReportFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View arg0) {
		owner.showYearPicker();
	}

}
