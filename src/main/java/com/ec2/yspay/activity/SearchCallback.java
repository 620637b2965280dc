package com.ec2.yspay.activity;

import com.ec2.yspay.data.ResponseCallback;
import com.ec2.yspay.response.AccountsResponse;

class SearchCallback implements ResponseCallback {

    final PersonalSearchActivity activity;

    SearchCallback(PersonalSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        AccountsResponse result = (AccountsResponse) response;
        activity.staffList.clear();
        activity.staffList.addAll(result.getAccounts());
        activity.resultAdapter.notifyDataSetChanged();
        if (activity.staffList.isEmpty()) {
            activity.showToast("没有找到相关员工");
        }
    }

    @Override
    public void onFailure(Object response) {
        activity.showToast(((AccountsResponse) response).getMessage());
    }
}
