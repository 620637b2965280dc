/*
 * Slides the picker's items through growing offsets, then settles them and adjusts the selection.
 */
package com.ec2.yspay.widget;

class NumberPickerScrollRunnable implements Runnable {
    private final int direction;
    final ScrollerNumberPicker picker;

    NumberPickerScrollRunnable(ScrollerNumberPicker picker, int direction) {
        this.picker = picker;
        this.direction = direction;
    }

    public void run() {
        int offset = 0;

        // Example: with unitHeight 20 the limit is 100, so moveItems gets 0, 10 and so on up to 90
        // (negated when direction is not positive), one every 5 ms. settleItems then receives 90
        // or -90, the last offset that was applied.
        while (offset < this.picker.unitHeight * 5) {
            try {
                Thread.sleep(5L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            this.picker.moveItems(this.direction > 0 ? offset : offset * -1);
            offset += 10;
        }

        this.picker.settleItems(this.direction > 0 ? offset - 10 : offset * -1 + 10);
        this.picker.adjustSelection();
    }
}
