/*
 * Copies each frame's animated scale, rectangle and background alpha into the SmoothImageView and
 * asks it to redraw.
 */
package com.ec2.yspay.widget;

import android.animation.ValueAnimator;
import android.app.Activity;

class SmoothImageViewUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final SmoothImageView view;

    SmoothImageViewUpdateListener(SmoothImageView view) {
        this.view = view;
    }

    public synchronized void onAnimationUpdate(ValueAnimator animator) {
        // The animator must supply Float values named scale, left, top, width and height and an
        // Integer named alpha; a missing name yields null, and unboxing it throws.
        this.view.transform.scale = (Float) animator.getAnimatedValue("scale");
        this.view.transform.rect.left = (Float) animator.getAnimatedValue("left");
        this.view.transform.rect.top = (Float) animator.getAnimatedValue("top");
        this.view.transform.rect.width = (Float) animator.getAnimatedValue("width");
        this.view.transform.rect.height = (Float) animator.getAnimatedValue("height");
        this.view.bgAlpha = (Integer) animator.getAnimatedValue("alpha");
        // The next cast requires the view's context to be an Activity; the decor view is
        // invalidated so the whole window redraws, not only this view.
        this.view.invalidate();
        ((Activity) this.view.getContext()).getWindow().getDecorView().invalidate();
    }
}
