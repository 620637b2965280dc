/*
 * Acts only when a SmoothImageView animation ends. Type 1 resets the view's state to 0, and then
 * any type is reported to transformListener if one is set.
 */
package com.ec2.yspay.widget;

import android.animation.Animator;

class SmoothImageViewAnimatorListener implements Animator.AnimatorListener {
    final SmoothImageView view;
    private final int animationType;

    SmoothImageViewAnimatorListener(SmoothImageView view, int animationType) {
        this.view = view;
        this.animationType = animationType;
    }

    public void onAnimationStart(Animator animator) {
    }

    public void onAnimationRepeat(Animator animator) {
    }

    public void onAnimationEnd(Animator animator) {
        if (this.animationType == 1) {
            this.view.state = 0;
        }

        if (this.view.transformListener != null) {
            this.view.transformListener.onTransformComplete(this.animationType);
        }

    }

    public void onAnimationCancel(Animator animator) {
    }
}
