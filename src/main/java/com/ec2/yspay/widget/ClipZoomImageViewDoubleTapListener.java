/*
 * A double tap toggles zoom around the tap point: below maxScale it animates up to maxScale, and
 * otherwise back down to the view's minScale.
 */
package com.ec2.yspay.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

class ClipZoomImageViewDoubleTapListener extends GestureDetector.SimpleOnGestureListener {

    final ClipZoomImageView imageView;

    ClipZoomImageViewDoubleTapListener(ClipZoomImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // Taps during a zoom are swallowed, and animating is set as each AutoZoomRunnable is
        // posted 16 ms ahead, so taps before it is cleared start no second animation.
        if (imageView.animating) {
            return true;
        }
        float x = e.getX();
        float y = e.getY();
        if (imageView.getScale() < ClipZoomImageView.maxScale) {
            imageView.postDelayed(imageView.new AutoZoomRunnable(ClipZoomImageView.maxScale, x, y), 16);
            imageView.animating = true;
        } else {
            imageView.postDelayed(imageView.new AutoZoomRunnable(imageView.minScale, x, y), 16);
            imageView.animating = true;
        }
        return true;
    }

}
