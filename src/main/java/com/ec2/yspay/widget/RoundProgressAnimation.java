/*
 * Raises a RoundProgressBar by 5 every 13 ms until it passes the target, then sets the exact
 * target.
 */
package com.ec2.yspay.widget;

class RoundProgressAnimation implements Runnable {
    private final float targetProgress;
    final RoundProgressBar bar;

    RoundProgressAnimation(RoundProgressBar bar, float targetProgress) {
        this.bar = bar;
        this.targetProgress = targetProgress;
    }

    public void run() {
        // Example: from 0 toward 12 the bar shows 5, 10 and 15, then snaps back to 12; if the
        // progress already exceeds the target, only the final set runs.
        while (this.bar.currentProgress <= this.targetProgress) {
            this.bar.currentProgress += 5.0F;
            this.bar.setProgress(this.bar.currentProgress);

            try {
                Thread.sleep(13L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        this.bar.setProgress(this.targetProgress);
    }
}
