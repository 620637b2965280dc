/*
 * Copies an order-detail response into OrderQueryDetailActivity's display fields and substitutes
 * the shop name when the operator name is empty, then asks the activity to bind them. A failure
 * only shows a toast and leaves the screen open.
 */
package com.ec2.yspay;

import android.widget.Toast;

import com.ec2.yspay.common.AppUtils;
import com.ec2.yspay.data.ResponseCallback;
import com.ec2.yspay.response.OrderDetailResponse;

class OrderDetailCallback implements ResponseCallback {
    final OrderQueryDetailActivity activity;

    OrderDetailCallback(OrderQueryDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        // The whole response is kept in orderDetail as well as split into the separate fields
        // below.
        activity.orderDetail = (OrderDetailResponse) data;
        activity.orderId = activity.orderDetail.getOrderId();
        activity.payTime = activity.orderDetail.getOrderTime();
        activity.payType = activity.orderDetail.getChannelType();
        activity.operatorName = activity.orderDetail.getOperName();
        activity.money = activity.orderDetail.getAmount();
        activity.shopName = activity.orderDetail.getShopName();
        activity.remark = activity.orderDetail.getRemark();

        // Example: an empty operName with shopName "A" gives operatorName "A", so the operator row
        // shows the shop instead of an empty value.
        if (AppUtils.isEmpty(activity.operatorName)) {
            activity.operatorName = activity.shopName;
        }
        // Called last, after every field and the fallback have been set.
        activity.bindDetail();
    }

    @Override
    public void onFailure(Object data) {
        OrderDetailResponse response = (OrderDetailResponse) data;
        Toast.makeText(activity.context, response.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
