/*
 * Handles the quota response for LimitMoneyActivity. On success it replaces limitList with the
 * returned quotas and redraws the limit views. On failure it shows the message and closes the
 * screen.
 */
package com.ec2.yspay;

import com.ec2.yspay.data.ResponseCallback;
import com.ec2.yspay.response.QuotaResponse;

class LimitMoneyCallback implements ResponseCallback {
    final LimitMoneyActivity activity;

    LimitMoneyCallback(LimitMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        QuotaResponse response = (QuotaResponse) data;
        activity.limitList = response.getQuotas();
        activity.updateLimitViews();
    }

    @Override
    public void onFailure(Object data) {
        QuotaResponse response = (QuotaResponse) data;
        activity.showToast(response.getMessage());
        activity.finish();
    }
}
