/*
 * Opens OrderQuerySearchActivity from the order list with a slide transition: the new screen
 * enters from the right while the list leaves to the left.
 */
package com.ec2.yspay;

import android.content.Intent;
import android.view.View;

class OrderQueryOpenSearchClickListener implements View.OnClickListener {
    final OrderQueryActivity activity;

    OrderQueryOpenSearchClickListener(OrderQueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, OrderQuerySearchActivity.class);
        activity.startActivity(intent);
        // Must come right after startActivity to apply to that transition.
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }
}
