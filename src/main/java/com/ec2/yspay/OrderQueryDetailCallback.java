/*
 * Fills OrderQueryDetailActivity's fields from an order-detail response, including status,
 * orderCode and refund time, then binds them. A failure only shows a toast.
 */
package com.ec2.yspay;

import android.widget.Toast;

import com.ec2.yspay.data.ResponseCallback;
import com.ec2.yspay.response.OrderDetailResponse;

class OrderQueryDetailCallback implements ResponseCallback {
    final OrderQueryDetailActivity activity;

    OrderQueryDetailCallback(OrderQueryDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        activity.orderDetail = (OrderDetailResponse) data;
        activity.orderId = activity.orderDetail.getOrderId();
        activity.payTime = activity.orderDetail.getOrderTime();
        activity.payType = activity.orderDetail.getChannelType();
        activity.money = activity.orderDetail.getAmount();
        activity.remark = activity.orderDetail.getRemark();
        activity.status = activity.orderDetail.getStatus();
        activity.shopName = activity.orderDetail.getShopName();
        // Unlike OrderDetailCallback, an empty operator name is kept as it is, with no shop-name
        // fallback.
        activity.operatorName = activity.orderDetail.getOperName();
        // orderCode is taken from getWeek.
        activity.orderCode = activity.orderDetail.getWeek();
        activity.returnPayTime = activity.orderDetail.getRefundTime();
        // Binding runs only after every field has been assigned.
        activity.bindDetail();
    }

    @Override
    public void onFailure(Object data) {
        OrderDetailResponse response = (OrderDetailResponse) data;
        Toast.makeText(activity.context, response.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
