package com.ec2.yspay.activity;

import com.ec2.yspay.net.ResponseCallback;
import com.ec2.yspay.net.response.ValidCodeResponse;

class ValidCodeCallback implements ResponseCallback {

    final ValidCodeActivity activity;

    ValidCodeCallback(ValidCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        activity.onCodeVerified();
    }

    @Override
    public void onFailure(Object response) {
        ValidCodeResponse result = (ValidCodeResponse) response;
        activity.showToast(result.getMessage());
    }

}
