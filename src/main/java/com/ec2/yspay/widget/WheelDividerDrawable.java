/*
 * Draws the wheel's two divider lines at the y positions from getDividerYs(), using the wheel's
 * dividerPaint.
 */
package com.ec2.yspay.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;

class WheelDividerDrawable extends Drawable {
    final WheelView wheel;

    WheelDividerDrawable(WheelView wheel) {
        this.wheel = wheel;
    }

    @Override
    public void draw(Canvas canvas) {
        // Lines span the middle two-thirds of the width: viewWidth 600 gives x from 100 to 500.
        canvas.drawLine(wheel.viewWidth * 1 / 6, wheel.getDividerYs()[0],
        		wheel.viewWidth * 5 / 6, wheel.getDividerYs()[0],
                wheel.dividerPaint);
        canvas.drawLine(wheel.viewWidth * 1 / 6, wheel.getDividerYs()[1],
        		wheel.viewWidth * 5 / 6, wheel.getDividerYs()[1],
                wheel.dividerPaint);
    }

    /**
     * Alpha and color filter are ignored, so only dividerPaint controls the look.
     */
    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
    }

    /**
     * 0 is PixelFormat.UNKNOWN.
     */
    @Override
    public int getOpacity() {
        return 0;
    }
}
