/*
 * Animates the bar toward target by adding 5 to progress and calling updateProgress every 13 ms,
 * sleeping on whichever thread runs it.
 */
package com.ec2.yspay.widget;

class ProgressAnimationRunnable implements Runnable {
	
	final HalfRoundProgressBar bar;
	private final int target;
	
	ProgressAnimationRunnable(HalfRoundProgressBar bar, int target) {
		this.bar = bar;
		this.target = target;
	}

	@Override
	public void run() {
		// The loop runs while progress is at most target, so from 0 to 12 it steps 5, 10, 15 and
		// stops.
		while (bar.progress <= target) {
            bar.progress += 5;
            bar.updateProgress(bar.progress);
            try {
                Thread.sleep(13);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
		}
	}

}
