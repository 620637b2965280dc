package com.ec2.yspay.activity;

import com.ec2.yspay.net.ResponseCallback;
import com.ec2.yspay.net.response.CreateOrderResponse;

/**
 * 微信下单信息回调
 */
class CollectWChatCallback implements ResponseCallback {

    final CollectWChatActivity activity;

    CollectWChatCallback(CollectWChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        CreateOrderResponse result = (CreateOrderResponse) response;
        activity.orderId = result.getOrderId();
        activity.orderInfo = result.getOrderInfo();
        activity.new WechatPayTask().execute();
    }

    @Override
    public void onFailure(Object response) {
        CreateOrderResponse result = (CreateOrderResponse) response;
        activity.showToast(result.getMessage());
        activity.finish();
    }

}
