/*
 * Returns a value that grows by 0.01 on every call and falls back to 0 once it passes 1, whatever
 * input is given.
 */
package com.chinaums.mpos;

import android.view.animation.Interpolator;

/**
 * 用于loading界面
 */

public class LoopInterpolator implements Interpolator {
    float progress = 0;

    @Override
    public float getInterpolation(float input) {
        progress += 0.01F;

        if (progress > 1) {
            progress = 0;
        }

        return progress;
    }
}
