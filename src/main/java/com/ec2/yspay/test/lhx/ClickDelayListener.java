/*
 * Limits how often the transaction button acts. A click starts a transaction only while
 * activity.clickable is true; it then clears the flag and schedules ReEnableTask to set it again
 * after 1500 ms.
 */
package com.ec2.yspay.test.lhx;

import android.view.View;

import java.util.Timer;

class ClickDelayListener implements View.OnClickListener {

	final TestUnionPayActivity activity;

	ClickDelayListener(TestUnionPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.clickable) {
			activity.clickable = false;
			Timer timer = new Timer();
			timer.schedule(new ReEnableTask(this), 1500);
			activity.startTransaction();
		}
	}
}
