/*
 * Fills StoreManagerActivity's store list from a BusinessResponse and refreshes its adapter.
 * Failure shows the message and closes the screen.
 */
package com.ec2.yspay.activity;

import com.ec2.yspay.data.ResponseCallback;
import com.ec2.yspay.response.BusinessResponse;

/**
 * 门店管理回调，显示门店信息
 */
class StoreManagerCallback implements ResponseCallback {

    final StoreManagerActivity activity;

    StoreManagerCallback(StoreManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        // Clearing first replaces the list instead of appending to it, so repeated loads do not
        // duplicate stores. notifyDataSetChanged must follow the change for the list view to
        // redraw.
        activity.stores.clear();
        BusinessResponse result = (BusinessResponse) response;
        activity.stores.addAll(result.getStoreList());
        activity.storeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(Object response) {
        BusinessResponse result = (BusinessResponse) response;
        activity.showToast(result.getMessage());

        activity.finish();
    }
}
