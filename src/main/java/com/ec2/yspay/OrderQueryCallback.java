/*
 * Handles the first order-list response for OrderQueryActivity. Success stores the returned list
 * as orders and builds the views. Failure shows the message and closes the screen.
 */
package com.ec2.yspay;

import com.ec2.yspay.data.ResponseCallback;
import com.ec2.yspay.response.OrderListResponse2;

class OrderQueryCallback implements ResponseCallback {
    final OrderQueryActivity activity;

    OrderQueryCallback(OrderQueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        OrderListResponse2 response = (OrderListResponse2) data;
        // The refresh and load-more callbacks later clear and append to this same list object in
        // place.
        activity.orders = response.getOrders();
        activity.initViews();
    }

    @Override
    public void onFailure(Object data) {
        OrderListResponse2 response = (OrderListResponse2) data;
        activity.showToast(response.getMessage());
        activity.finish();
    }
}
