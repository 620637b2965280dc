/*
 * Timer task that sets the activity's clickable flag back to true, which ends the click lockout.
 */
package com.ec2.yspay.test.lhx;

import java.util.TimerTask;

class ReEnableTask extends TimerTask {
	final ClickDelayListener owner;
	ReEnableTask(ClickDelayListener owner) {
		this.owner=owner;
	}
	
	@Override
	public void run() {
		this.owner.activity.clickable = true;
	}
}
