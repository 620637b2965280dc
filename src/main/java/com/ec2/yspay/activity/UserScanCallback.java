/*
 * Reply handler for order requests from UserScanActivity. Its only effect is to finish the
 * activity when the constructor flag is true. When the flag is false, both success and failure are
 * ignored.
 */
package com.ec2.yspay.activity;

import com.ec2.yspay.data.ResponseCallback;
import com.ec2.yspay.response.PassThroughResponse;

/**
 * 订单结果回调
 */
class UserScanCallback implements ResponseCallback {

    final UserScanActivity activity;

    private final boolean finishOnSuccess;

    UserScanCallback(UserScanActivity activity, boolean finishOnSuccess) {
        this.activity = activity;
        this.finishOnSuccess = finishOnSuccess;
    }

    @Override
    public void onSuccess(Object response) {
        if (finishOnSuccess) {
            activity.finish();
        }
    }

    @Override
    public void onFailure(Object response) {
        PassThroughResponse result = (PassThroughResponse) response;
        // Failure is handled exactly like success: the flag alone decides whether the activity
        // closes.
        if (finishOnSuccess) {
            activity.finish();
        }
    }

}
