package com.ec2.yspay.activity;

import com.ec2.yspay.net.ResponseCallback;
import com.ec2.yspay.net.response.UnbindResponse;

/**
 * 解绑解锁回调
 */
class UnbindCallback implements ResponseCallback {

    final ValidCodeActivity activity;

    UnbindCallback(ValidCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        if ("UNBUND".equals(activity.function)) {
            activity.showDialog("解绑成功！", null);
        }
        else if ("LOCK".equals(activity.function)) {
            activity.showDialog("解锁成功！", null);
        }
    }

    @Override
    public void onFailure(Object response) {
        UnbindResponse result = (UnbindResponse) response;
        activity.showError(result.getMessage());
    }

}
