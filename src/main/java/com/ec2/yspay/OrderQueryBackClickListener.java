/*
 * Back-button handler that closes OrderQueryActivity on click.
 */
package com.ec2.yspay;

import android.view.View;

class OrderQueryBackClickListener implements View.OnClickListener {
    final OrderQueryActivity activity;

    OrderQueryBackClickListener(OrderQueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
