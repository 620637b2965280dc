/*
 * Handles a load-more page of search results. Success appends the orders to searchResults and
 * redraws; failure shows the message and closes OrderQuerySearchActivity. Both outcomes end the
 * layout's loading state.
 */
package com.ec2.yspay;

import com.ec2.yspay.data.ResponseCallback;
import com.ec2.yspay.response.OrderListResponse2;
import com.ec2.yspay.widget.PullToRefreshLayout;

class OrderQuerySearchLoadMoreCallback implements ResponseCallback {
    final OrderQuerySearchActivity activity;
    private final PullToRefreshLayout layout;

    OrderQuerySearchLoadMoreCallback(OrderQuerySearchActivity activity, PullToRefreshLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onSuccess(Object data) {
        OrderListResponse2 response = (OrderListResponse2) data;
        // Appends without clearing, so earlier pages stay above the new rows.
        activity.searchResults.addAll(response.getOrders());
        activity.adapter.notifyDataSetChanged();
        layout.loadMoreFinish(0);
    }

    @Override
    public void onFailure(Object data) {
        // The loading state ends with 1, against 0 on success, before the toast and finish.
        layout.loadMoreFinish(1);
        OrderListResponse2 response = (OrderListResponse2) data;
        activity.showToast(response.getMessage());
        activity.finish();
    }
}
