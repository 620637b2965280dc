package com.ec2.yspay.activity;

import com.ec2.yspay.data.ResponseCallback;
import com.ec2.yspay.response.PassThroughResponse;

class SaveStaffCallback implements ResponseCallback {

    final PersonalUpdateActivity activity;

    SaveStaffCallback(PersonalUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        activity.showToast("保存成功");
        activity.finish();
    }

    @Override
    public void onFailure(Object response) {
        activity.showToast(((PassThroughResponse) response).getMessage());
    }
}
