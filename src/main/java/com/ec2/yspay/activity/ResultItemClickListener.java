package com.ec2.yspay.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class ResultItemClickListener implements AdapterView.OnItemClickListener {

    final PersonalSearchActivity activity;

    ResultItemClickListener(PersonalSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, PersonalUpdateActivity.class);
        intent.putExtra("staff", activity.staffList.get(position));
        intent.putExtra("shopList", (Serializable) activity.shopList);
        activity.startActivity(intent);
    }
}
