/*
 * Forwards any click on its view to the host's refresh method.
 */
package com.ec2.yspay.report;

import android.view.View;

class ReportClickListener implements View.OnClickListener {
	final ReportHost owner;

	ReportClickListener(ReportHost owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.refresh();
	}
}
