/*
 * Turns raw touches on the ll_parent view of a ButtonBlueCenter into a pressed look and a click. A
 * press swaps in the over background and records the Y position. A release restores the normal
 * background and calls notifyClick only when the finger moved less than 30 pixels vertically.
 */
package com.ec2.yspay.widget;

import android.view.MotionEvent;
import android.view.View;

import com.ec2.yspay.R;

class ButtonBlueCenterTouchListener implements View.OnTouchListener {
    final ButtonBlueCenter button;

    ButtonBlueCenterTouchListener(ButtonBlueCenter button) {
        this.button = button;
    }

    public boolean onTouch(View view, MotionEvent event) {
        switch (view.getId()) {
            case R.id.ll_parent:
                // Action 0 is MotionEvent.ACTION_DOWN; the press Y is kept in touchX so the
                // release branch can compare it with the release Y stored in touchY.
                if (event.getAction() == 0) {
                    this.button.touchX = event.getY();
                    this.button.parentLayout.setBackgroundResource(R.drawable.btn_blue_over);
                } else if (event.getAction() == 1) {
                    this.button.parentLayout.setBackgroundResource(R.drawable.btn_blue);
                    this.button.touchY = event.getY();
                    // only a short vertical movement counts as a click
                    if (Math.abs(this.button.touchX - this.button.touchY) < 30.0F) {
                        this.button.notifyClick();
                    }
                }
            // The matching case falls through to here, so every event on every view returns true
            // and this listener consumes the whole gesture.
            default:
                return true;
        }
    }
}
