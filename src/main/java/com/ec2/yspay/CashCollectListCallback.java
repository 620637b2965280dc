package com.ec2.yspay;

import com.ec2.yspay.network.ResponseCallback;
import com.ec2.yspay.network.response.CashCollectListResponse;

class CashCollectListCallback implements ResponseCallback {

    final CashCollectListActivity activity;

    CashCollectListCallback(CashCollectListActivity act) {
        activity = act;
    }

    @Override
    public void onSuccess(Object o) {
        CashCollectListResponse r = (CashCollectListResponse)o;
        activity.items.clear();
        activity.items.addAll(r.getItems());
        activity.adapter.notifyDataSetChanged();

        activity.money = r.getTotalMoney();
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
