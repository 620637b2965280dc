/*
 * Back-button handler that closes OrderQuerySearchActivity on click, with no other cleanup.
 */
package com.ec2.yspay;

import android.view.View;

class OrderQuerySearchBackClickListener implements View.OnClickListener {
    final OrderQuerySearchActivity activity;

    OrderQuerySearchBackClickListener(OrderQuerySearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
