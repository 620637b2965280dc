/*
 * Runnable that, when run, ends the BoxSwipeActivity through finishOk and does nothing else.
 */
package com.chinaums.mpos;

import com.chinaums.mpos.activity.acquire.BoxSwipeActivity;

public class SwipeRestartTask implements Runnable {

	final BoxSwipeActivity activity;
	
	public SwipeRestartTask(BoxSwipeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		BoxSwipeActivity.finishOk(activity);
	}

}
