package com.ec2.yspay.activity;

import com.ec2.yspay.data.ResponseCallback;
import com.ec2.yspay.response.PassThroughResponse;

class ResetStaffCallback implements ResponseCallback {

    final PersonalUpdateActivity activity;

    ResetStaffCallback(PersonalUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        activity.showToast("密码已重置");
    }

    @Override
    public void onFailure(Object response) {
        activity.showToast(((PassThroughResponse) response).getMessage());
    }
}
