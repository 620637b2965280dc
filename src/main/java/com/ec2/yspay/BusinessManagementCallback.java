/*
 * Applies the business-data response to BusinessManagementActivity: on success it refills the
 * store list and the logo fields and redraws; on failure it shows the server message and closes
 * the screen.
 */
package com.ec2.yspay;

import com.ec2.yspay.data.ResponseCallback;
import com.ec2.yspay.response.BusinessResponse;

class BusinessManagementCallback implements ResponseCallback {
    final BusinessManagementActivity activity;

    BusinessManagementCallback(BusinessManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        BusinessResponse response = (BusinessResponse) data;
        // Cleared and refilled in place, so the existing stores list object is kept for anything
        // that holds it.
        activity.stores.clear();
        activity.stores.addAll(response.getStores());
        activity.logoUrl = response.getLogoUrl();
        activity.logoKey = response.getLogoKey();
        activity.refreshView();
    }

    @Override
    public void onFailure(Object data) {
        BusinessResponse response = (BusinessResponse) data;
        activity.showToast(response.getMessage());
        activity.finish();
    }
}
