package com.ec2.yspay.activity;

import com.ec2.yspay.data.ResponseCallback;
import com.ec2.yspay.response.AccountsResponse;

class FetchDetailCallback implements ResponseCallback {

    final PersonalUpdateActivity activity;

    FetchDetailCallback(PersonalUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        AccountsResponse result = (AccountsResponse) response;
        if (!result.getAccounts().isEmpty()) {
            activity.nameView.setText(result.getAccounts().get(0).getName());
        }
    }

    @Override
    public void onFailure(Object response) {
        activity.showToast(((AccountsResponse) response).getMessage());
    }
}
