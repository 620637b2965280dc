/*
 * Shows the pressed background on the ll_parent view of a RefundLinearLayoutButton while it is
 * touched and restores the normal one on release. A release calls notifyClick only if the vertical
 * travel since the press was under 30 pixels.
 */
package com.ec2.yspay.widget;

import android.view.MotionEvent;
import android.view.View;

import com.ec2.yspay.R;

class RefundButtonTouchListener implements View.OnTouchListener {
    final RefundLinearLayoutButton button;

    RefundButtonTouchListener(RefundLinearLayoutButton button) {
        this.button = button;
    }

    public boolean onTouch(View view, MotionEvent event) {
        switch (view.getId()) {
            case R.id.ll_parent:
                // Action 0 is ACTION_DOWN and action 1 is ACTION_UP; every event, handled or not,
                // is consumed by the true returned below.
                if (event.getAction() == 0) {
                    this.button.touchDownY = event.getY();
                    this.button.parentLayout.setBackgroundResource(R.drawable.tkcx_bg948_144_over);
                } else if (event.getAction() == 1) {
                    this.button.parentLayout.setBackgroundResource(R.drawable.tkcx_bg948_144);
                    this.button.touchUpY = event.getY();
                    // only a short vertical movement counts as a click
                    if (Math.abs(this.button.touchDownY - this.button.touchUpY) < 30.0F) {
                        this.button.notifyClick();
                    }
                }
            default:
                return true;
        }
    }
}
