/*
 * Reacts to the company edit request. Success shows a confirmation and closes the edit screen.
 * Failure shows the server message and leaves the screen open.
 */
package com.ec2.yspay.activity;

import com.ec2.yspay.data.ResponseCallback;
import com.ec2.yspay.response.ModifyResponse;

/**
 * 公司编辑回调
 */
class CompanyEditCallback implements ResponseCallback {

    final CompanyEditActivity activity;

    CompanyEditCallback(CompanyEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        ModifyResponse result = (ModifyResponse) response;
        activity.showToast("修改成功！");
        activity.finish();
    }

    @Override
    public void onFailure(Object response) {
        ModifyResponse result = (ModifyResponse) response;
        activity.showToast(result.getMessage());
    }

}
