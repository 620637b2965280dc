/*
 * Polls the wheel's scroll position until it stops changing, then selects the nearest item,
 * directly when it sits on a boundary and otherwise through a posted SnapUpRunnable or
 * SnapDownRunnable.
 */
package com.ec2.yspay.widget;

/**
 * 滚动停止后对齐到最近的条目。
 */
class WheelSnapper implements Runnable {

    final WheelView wheel;

    WheelSnapper(WheelView wheel) {
        this.wheel = wheel;
    }

    public void run() {
        int scrollY = wheel.getScrollY();
        // A position that moved since the last run is recorded and checked again after snapDelay;
        // only two equal readings count as stopped.
        if (wheel.lastScrollY - scrollY != 0) {
            wheel.lastScrollY = wheel.getScrollY();
            wheel.postDelayed(wheel.snapRunnable, wheel.snapDelay);
            return;
        }
        final int remainder = wheel.lastScrollY % wheel.itemHeight;
        final int divided = wheel.lastScrollY / wheel.itemHeight;

        if (remainder == 0) {
            wheel.currentItem = wheel.startItem + divided;
            wheel.notifySelected();
        } else {
            // Ties round down: with itemHeight 50, a remainder of 25 snaps down and 26 snaps up.
            if (remainder > wheel.itemHeight / 2) {
            	wheel.post(new SnapUpRunnable(this, remainder, divided));
            } else {
            	wheel.post(new SnapDownRunnable(this, remainder, divided));
            }
        }
    }

}
