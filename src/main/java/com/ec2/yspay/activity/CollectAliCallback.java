/*
 * Handles the order-creation reply for the Alipay collect screen. On success it stores the order
 * id and payment request info on the activity. On failure it shows the server message and closes
 * the screen.
 */
package com.ec2.yspay.activity;

import com.ec2.yspay.common.ToastUtil;
import com.ec2.yspay.data.ResponseCallback;
import com.ec2.yspay.response.PayOrderResponse;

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
        PayOrderResponse result = (PayOrderResponse) response;
        activity.orderId = result.getOrderId();
        // No payment is started here, unlike the WeChat callback. Payment begins when the user
        // clicks and CollectAliClickListener calls pay().
        activity.orderInfo = result.getPayReqInfo();
    }

    @Override
    public void onFailure(Object response) {
        PayOrderResponse result = (PayOrderResponse) response;
        ToastUtil.showMessage(activity.context, result.getMessage());
        activity.finish();
    }

}
