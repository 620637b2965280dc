/*
 * Handles a search response for OrderQuerySearchActivity. Success appends the found orders to
 * searchResults and redraws; failure shows the message and closes the screen.
 */
package com.ec2.yspay;

import com.ec2.yspay.data.ResponseCallback;
import com.ec2.yspay.response.OrderListResponse2;

class OrderQuerySearchCallback implements ResponseCallback {
    final OrderQuerySearchActivity activity;

    OrderQuerySearchCallback(OrderQuerySearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        OrderListResponse2 response = (OrderListResponse2) data;
        // Appends without clearing, so rows already in searchResults are kept.
        activity.searchResults.addAll(response.getOrders());
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(Object data) {
        OrderListResponse2 response = (OrderListResponse2) data;
        activity.showToast(response.getMessage());
        activity.finish();
    }
}
