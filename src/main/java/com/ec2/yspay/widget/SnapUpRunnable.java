/*
 * Rounds the scroll up to the next item boundary: lastScrollY 130 with itemHeight 50 gives
 * remainder 30 and index 2, so it scrolls to 130 - 30 + 50 = 150 and selects startItem + 3.
 */
package com.ec2.yspay.widget;

class SnapUpRunnable implements Runnable {
	
	final WheelSnapper parent;
	private final int position;
	private final int index;
	
	SnapUpRunnable(WheelSnapper snapper, int remainder, int divided) {
		parent = snapper;
		position = remainder;
		index = divided;
		
	}

	public void run() {
	    parent.wheel.smoothScrollTo(0, parent.wheel.lastScrollY
	    		- position + parent.wheel.itemHeight);
	    parent.wheel.currentItem = parent.wheel.startItem + index + 1;
	    parent.wheel.notifySelected();
	}

}
