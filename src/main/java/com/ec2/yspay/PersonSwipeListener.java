/*
 * Swipe listener for the staff list whose start and end callbacks are empty, so swiping triggers
 * nothing beyond the list's own menu handling.
 */
package com.ec2.yspay;

import com.baoyz.swipemenulistview.SwipeMenuListView;

class PersonSwipeListener implements SwipeMenuListView.OnSwipeListener {
    final PersonAddListActivity activity;

    PersonSwipeListener(PersonAddListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSwipeStart(int position) {

    }

    @Override
    public void onSwipeEnd(int position) {

    }
}
