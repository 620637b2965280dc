/*
 * Handles the feedback-submission response. On success it shows a fixed confirmation toast and
 * closes FeedBackActivity. On failure it shows the server message and keeps the screen open.
 */
package com.ec2.yspay;

import com.ec2.yspay.data.ResponseCallback;
import com.ec2.yspay.response.PassThroughResponse;

class FeedBackCallback implements ResponseCallback {
    final FeedBackActivity activity;

    FeedBackCallback(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        PassThroughResponse response = (PassThroughResponse) data;
        activity.showToast("提交成功");
        activity.finish();
    }

    @Override
    public void onFailure(Object data) {
        PassThroughResponse response = (PassThroughResponse) data;
        activity.showToast(response.getMessage());
    }
}
