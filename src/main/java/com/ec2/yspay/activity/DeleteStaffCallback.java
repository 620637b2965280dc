package com.ec2.yspay.activity;

import com.ec2.yspay.data.ResponseCallback;
import com.ec2.yspay.response.PassThroughResponse;

class DeleteStaffCallback implements ResponseCallback {

    final PersonalUpdateActivity activity;

    DeleteStaffCallback(PersonalUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        activity.showToast("删除成功");
        activity.finish();
    }

    @Override
    public void onFailure(Object response) {
        activity.showToast(((PassThroughResponse) response).getMessage());
    }
}
