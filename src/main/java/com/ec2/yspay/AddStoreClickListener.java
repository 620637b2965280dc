package com.ec2.yspay;

import android.content.Intent;
import android.view.View;

import java.io.Serializable;

class AddStoreClickListener implements View.OnClickListener {

    final BusinessManagementActivity activity;

    AddStoreClickListener(BusinessManagementActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.context, StoreListAddActivity.class);
        intent.putExtra("shopList", (Serializable) activity.stores);
        activity.startActivity(intent);
    }
}
