/*
 * Routes the reply to a pay request from UserScanActivity. A TRADE_SUCCESS result opens
 * PaySuccessActivity, and any other successful reply opens PayWaittingActivity. Both screens get
 * the same money, orderId and payType extras. A failed request only shows a toast.
 */
package com.ec2.yspay.activity;

import android.content.Intent;

import com.ec2.yspay.data.ResponseCallback;
import com.ec2.yspay.response.PayResultResponse;

/**
 * 支付回调
 */
class PayResultCallback implements ResponseCallback {

    final UserScanActivity activity;

    PayResultCallback(UserScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        PayResultResponse result = (PayResultResponse) response;
        // The order id comes from this reply, not from activity.orderId as in OrderQueryCallback.
        String orderId = result.getOrderId();
        if ("TRADE_SUCCESS".equals(result.getTranResult())) {
            Intent intent = new Intent(activity.context, PaySuccessActivity.class);
            intent.putExtra("money", activity.money);
            intent.putExtra("orderId", orderId);
            intent.putExtra("payType", activity.payType);
            activity.startActivity(intent);
        }
        else {
            // Any status other than TRADE_SUCCESS, including null, leads to the waiting screen
            // instead of the success screen.
            Intent intent = new Intent(activity.context, PayWaittingActivity.class);
            intent.putExtra("money", activity.money);
            intent.putExtra("orderId", orderId);
            intent.putExtra("payType", activity.payType);
            activity.startActivity(intent);
        }
    }

    @Override
    public void onFailure(Object response) {
        PayResultResponse result = (PayResultResponse) response;
        activity.showToast("支付失败" + result.getMessage());
    }

}
