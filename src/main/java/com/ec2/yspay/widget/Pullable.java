/*
 * Declares two yes-or-no checks, canPullDown and canPullUp, for implementing views.
 */
package com.ec2.yspay.widget;

public interface Pullable {
    boolean canPullDown();

    boolean canPullUp();
}
