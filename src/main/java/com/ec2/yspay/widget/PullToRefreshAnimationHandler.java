/*
 * Runs one frame of a PullToRefreshLayout's spring-back for each message. It recomputes the speed,
 * moves the pulled distance toward zero or toward a hold distance, clamps any overshoot and
 * requests a new layout. The layout's timer is cancelled once a hold distance is reached or
 * nothing is pulled.
 */
package com.ec2.yspay.widget;

import android.os.Handler;
import android.os.Message;

class PullToRefreshAnimationHandler extends Handler {
    final PullToRefreshLayout layout;

    PullToRefreshAnimationHandler(PullToRefreshLayout layout) {
        this.layout = layout;
    }

    public void handleMessage(Message message) {
        // the further the layout is pulled, the faster it springs back
        this.layout.moveSpeed = (float) (8.0D + 5.0D * Math.tan(1.5707963267948966D / (double) this.layout.getMeasuredHeight() * (double) (this.layout.pullDownY + Math.abs(this.layout.pullUpY))));
        if (!this.layout.isTouching) {
            // Only while not touching: in state 2 the pull-down stops at refreshDist, and in state
            // 4 the pull-up stops at loadMoreDist, instead of returning to zero.
            if (this.layout.state == 2 && this.layout.pullDownY <= this.layout.refreshDist) {
                this.layout.pullDownY = this.layout.refreshDist;
                this.layout.timer.cancel();
            } else if (this.layout.state == 4 && -this.layout.pullUpY <= this.layout.loadMoreDist) {
                this.layout.pullUpY = -this.layout.loadMoreDist;
                this.layout.timer.cancel();
            }
        }

        if (this.layout.pullDownY > 0.0F) {
            this.layout.pullDownY -= this.layout.moveSpeed;
        } else if (this.layout.pullUpY < 0.0F) {
            this.layout.pullUpY = this.layout.pullUpY + this.layout.moveSpeed;
        }

        // Overshoot past zero is clamped, that side's animation is cleared and, unless the state
        // is 2 or 4, the layout goes to state 0.
        if (this.layout.pullDownY < 0.0F) {
            this.layout.pullDownY = 0.0F;
            this.layout.refreshingView.clearAnimation();
            if (this.layout.state != 2 && this.layout.state != 4) {
                this.layout.changeState(0);
            }

            this.layout.timer.cancel();
        }

        if (this.layout.pullUpY > 0.0F) {
            this.layout.pullUpY = 0.0F;
            this.layout.loadingView.clearAnimation();
            if (this.layout.state != 2 && this.layout.state != 4) {
                this.layout.changeState(0);
            }

            this.layout.timer.cancel();
        }

        this.layout.requestLayout();
        // nothing pulled any more: stop the spring-back timer
        if (this.layout.pullDownY + Math.abs(this.layout.pullUpY) == 0) {
            this.layout.timer.cancel();
        }
    }
}
