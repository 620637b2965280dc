/*
 * Handles the result of an avatar upload request: success refreshes the avatar on the company
 * screen, and failure shows a toast.
 */
package com.ec2.yspay;

import com.ec2.yspay.data.ResponseCallback;

class AvatarUploadCallback implements ResponseCallback {

    final CompanyMainActivity activity;

    AvatarUploadCallback(CompanyMainActivity act) {
        activity = act;
    }

    @Override
    public void onSuccess(Object o) {
        activity.refreshAvatar();
    }

    @Override
    public void onFailure(Object o) {
        activity.showToast("头像设置失败！");
    }
}
