/*
 * Drives the order-status polling loop of UserScanActivity. Each query reply either ends the loop,
 * by opening PaySuccessActivity or a failure dialog, or schedules another query. It schedules one
 * by posting message 1 to the activity's handler after 2000 ms. UserScanHandler answers that
 * message by calling queryOrderStatus again while queryStopped is false.
 */
package com.ec2.yspay.activity;

import android.content.Intent;
import android.util.Log;

import com.ec2.yspay.data.ResponseCallback;
import com.ec2.yspay.data.ErrorCode;
import com.ec2.yspay.response.PayResultResponse;

/**
 * 查询订单状态时回调
 */
class OrderQueryCallback implements ResponseCallback {

    final UserScanActivity activity;

    OrderQueryCallback(UserScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        PayResultResponse result = (PayResultResponse) response;
        String status = result.getTranResult();
        Log.i(activity.tag, "订单状态：" + status);
        // TRADE_SUCCESS opens the success screen and posts no further message, so polling stops
        // here.
        if ("TRADE_SUCCESS".equals(status)) {
            activity.showToast("交易成功");

            Intent intent = new Intent(activity.context, PaySuccessActivity.class);
            intent.putExtra("money", activity.money);
            intent.putExtra("orderId", activity.orderId);
            intent.putExtra("payType", activity.payType);
            activity.startActivity(intent);
        }
        else if ("WAIT_BUYER_PAY".equals(status)) {
            // WAIT_BUYER_PAY keeps polling. If handler is null, no retry is posted and the loop
            // simply ends.
            if (activity.handler != null) {
                activity.handler.sendEmptyMessageDelayed(1, 2000);
            }
        }
        else {
            // Any other status, including null, is treated as a failed payment and ends polling.
            activity.showFailDialog("支付失败，" + result.getMessage());
        }
    }

    @Override
    public void onFailure(Object response) {
        PayResultResponse result = (PayResultResponse) response;
        String responseCode = result.getCode();
        String status = result.getTranResult();
        Log.e("pay", "查询失败，" + result.getMessage() + ";" + result.getCode());
        // Three failure cases keep polling every 2 s: code 8810016 with status REQUEST_RETRY, the
        // request-timeout code, and the order-expire code. Any other code ends polling with a
        // failure dialog.
        if (responseCode.equals("8810016") && "REQUEST_RETRY".equals(status)) {
            if (activity.handler != null) {
                activity.handler.sendEmptyMessageDelayed(1, 2000);
            }
        }
        else if (responseCode.equals(ErrorCode.CODE_REQUEST_OUT_TIME)) {
            if (activity.handler != null) {
                activity.handler.sendEmptyMessageDelayed(1, 2000);
            }
        }
        else if (responseCode.equals(ErrorCode.CODE_ORDER_EXPIRE)) {
            if (activity.handler != null) {
                activity.handler.sendEmptyMessageDelayed(1, 2000);
            }
        }
        else {
            activity.showFailDialog("支付失败，" + result.getMessage());
        }
    }

}
