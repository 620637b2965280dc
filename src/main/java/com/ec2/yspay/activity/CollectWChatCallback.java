/*
 * Handles the WeChat order-creation reply. On success it records the order id and payment request
 * info on the activity, then starts a WechatPayTask. On failure it shows the server message and
 * closes the activity.
 */
package com.ec2.yspay.activity;

import com.ec2.yspay.data.ResponseCallback;
import com.ec2.yspay.response.PayOrderResponse;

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
        PayOrderResponse result = (PayOrderResponse) response;
        activity.orderId = result.getOrderId();
        activity.orderInfo = result.getPayReqInfo();
        // The fields are assigned before execute(), so they are already in place when the task
        // starts.
        activity.new WechatPayTask().execute();
    }

    @Override
    public void onFailure(Object response) {
        PayOrderResponse result = (PayOrderResponse) response;
        activity.showToast(result.getMessage());
        activity.finish();
    }

}
