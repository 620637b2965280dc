/*
 * Click handler that opens OrderQuerySearchActivity from OrderQueryActivity with the default
 * transition, unlike the open-search listener's slide.
 */
package com.ec2.yspay;

import android.content.Intent;
import android.view.View;

class OrderQuerySearchClickListener implements View.OnClickListener {
    final OrderQueryActivity activity;

    OrderQuerySearchClickListener(OrderQueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, OrderQuerySearchActivity.class);
        activity.startActivity(intent);
    }
}
