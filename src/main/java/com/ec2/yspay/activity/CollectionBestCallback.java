package com.ec2.yspay.activity;

import com.ec2.yspay.common.ToastUtil;
import com.ec2.yspay.net.ResponseCallback;
import com.ec2.yspay.net.response.CreateOrderResponse;

/**
 * BestPay 下单信息回调
 */
class CollectionBestCallback implements ResponseCallback {

    final CollectionBestActivity activity;

    CollectionBestCallback(CollectionBestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        CreateOrderResponse result = (CreateOrderResponse) response;
        activity.orderId = result.getOrderId();
        activity.orderInfo = result.getOrderInfo();

        activity.placeOrder();
    }

    @Override
    public void onFailure(Object response) {
        CreateOrderResponse result = (CreateOrderResponse) response;
        ToastUtil.showMessage(activity.context, result.getMessage());
        activity.finish();
    }

}
