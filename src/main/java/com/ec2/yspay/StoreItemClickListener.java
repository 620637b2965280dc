package com.ec2.yspay;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class StoreItemClickListener implements AdapterView.OnItemClickListener {

    final BusinessManagementActivity activity;

    StoreItemClickListener(BusinessManagementActivity act) {
        activity = act;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity.context, StoreManagementActivity.class);
        intent.putExtra("shopItem", activity.stores.get(position));
        intent.putExtra("shopList", (Serializable) activity.stores);
        activity.startActivity(intent);
    }
}
