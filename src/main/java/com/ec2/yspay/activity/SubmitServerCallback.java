/*
 * Shows the server's processing status for a submitted service request, then closes the screen.
 * The screen closes whether the request succeeded or failed.
 */
package com.ec2.yspay.activity;

import com.ec2.yspay.common.ToastUtil;
import com.ec2.yspay.data.ResponseCallback;
import com.ec2.yspay.response.ProcessResponse;

/**
 * 服务提交返回
 */
class SubmitServerCallback implements ResponseCallback {

    final SubmitServerActivity activity;

    SubmitServerCallback(SubmitServerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        ProcessResponse result = (ProcessResponse) response;
        //1:提交中，2:提交成功，等待客服联系，3:结单，4：挂起
        if (result.getStatus().equals("1")) {
            ToastUtil.showToast(activity.context, "提交中");
        } else if (result.getStatus().equals("2")) {
            ToastUtil.showToast(activity.context, "提交成功，等待客服联系");
        } else if (result.getStatus().equals("3")) {
            ToastUtil.showToast(activity.context, "结单");
        } else if (result.getStatus().equals("4")) {
            ToastUtil.showToast(activity.context, "挂起");
        }
        activity.finish();
    }

    @Override
    public void onFailure(Object response) {
        ToastUtil.showToast(activity.context, "提交失败");
        activity.finish();
    }

}
