/*
 * Reports the result of the unbind or unlock request for ValidCodeActivity. Success shows a dialog
 * chosen by activity.state. Failure shows the server message through showError.
 */
package com.ec2.yspay.activity;

import com.ec2.yspay.data.ResponseCallback;
import com.ec2.yspay.response.PassThroughResponse;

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
        // Only the states UNBUND and LOCK show a dialog. Any other state, including null, leaves a
        // success with no feedback.
        if ("UNBUND".equals(activity.state)) {
            activity.showDialog("解绑成功！", null);
        }
        else if ("LOCK".equals(activity.state)) {
            activity.showDialog("解锁成功！", null);
        }
    }

    @Override
    public void onFailure(Object response) {
        PassThroughResponse result = (PassThroughResponse) response;
        activity.showError(result.getMessage());
    }

}
