package com.ec2.yspay.activity;

import com.ec2.yspay.common.ToastUtil;
import com.ec2.yspay.net.ResponseCallback;
import com.ec2.yspay.net.response.CreateOrderResponse;

/**
 * 支付宝下单信息回调
 */
class CollectAliCallback implements ResponseCallback {

    final CollectAliActivity activity;

    CollectAliCallback(CollectAliActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        CreateOrderResponse result = (CreateOrderResponse) response;
        activity.orderId = result.getOrderId();
        activity.orderInfo = result.getOrderInfo();
    }

    @Override
    public void onFailure(Object response) {
        CreateOrderResponse result = (CreateOrderResponse) response;
        ToastUtil.showMessage(activity.context, result.getMessage());
        activity.finish();
    }

}
