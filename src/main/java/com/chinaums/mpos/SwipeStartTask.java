/*
 * Runnable that, when run, calls ActivityLauncher.requestGpsEnabled for the stored activity,
 * passing the fixed value 156.
 */
package com.chinaums.mpos;

import com.chinaums.mpos.activity.acquire.BoxSwipeActivity;

public class SwipeStartTask implements Runnable {

	final BoxSwipeActivity activity;
	
	public SwipeStartTask(BoxSwipeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		ActivityLauncher.requestGpsEnabled(activity, 156);
	}
	
}
