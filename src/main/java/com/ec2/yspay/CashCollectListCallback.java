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
        activity.items.clear();
        activity.items.addAll(r.getCashSets());
        activity.adapter.notifyDataSetChanged();

        activity.money = r.getTotalAmount();
    }

    @Override
    public void onFailure(Object o) {
        activity.items.clear();
        activity.adapter.notifyDataSetChanged();
        CashCollectListResponse r = (CashCollectListResponse)o;
        activity.showAlert(r.getMessage());

        activity.money = "0";
    }
}
