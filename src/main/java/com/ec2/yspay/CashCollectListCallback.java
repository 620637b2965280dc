/*
 * Applies the result of a cash collection list request to the list screen. It replaces the shown
 * rows and sets the total that is later used when confirming a collection.
 */
package com.ec2.yspay;

import com.ec2.yspay.data.ResponseCallback;
import com.ec2.yspay.response.CashCollectListResponse;

class CashCollectListCallback implements ResponseCallback {

    final CashCollectListActivity activity;

    CashCollectListCallback(CashCollectListActivity act) {
        activity = act;
    }

    @Override
    public void onSuccess(Object o) {
        CashCollectListResponse r = (CashCollectListResponse)o;
        activity.collects.clear();
        activity.collects.addAll(r.getCashSets());
        activity.collectAdapter.notifyDataSetChanged();

        activity.totalAmount = r.getTotalAmount();
    }

    @Override
    public void onFailure(Object o) {
        activity.collects.clear();
        activity.collectAdapter.notifyDataSetChanged();
        CashCollectListResponse r = (CashCollectListResponse)o;
        activity.showAlert(r.getMessage());

        // Resetting to "0" keeps a total from an earlier month from being sent after a failed
        // load.
        activity.totalAmount = "0";
    }
}
