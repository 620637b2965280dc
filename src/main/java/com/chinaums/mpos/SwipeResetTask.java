/*
 * Runnable that, when run, calls startSwipeAnimation for the stored BoxSwipeActivity and does
 * nothing else.
 */
package com.chinaums.mpos;

import com.chinaums.mpos.activity.acquire.BoxSwipeActivity;

public class SwipeResetTask implements Runnable {

	final BoxSwipeActivity activity;
	
	public SwipeResetTask(BoxSwipeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		BoxSwipeActivity.startSwipeAnimation(activity);
	}

}
