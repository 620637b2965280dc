package com.ec2.yspay;

import android.content.Intent;
import android.view.View;

import com.ec2.yspay.activity.PersonalManagerActivity;

class AddStaffClickListener implements View.OnClickListener {

    final BusinessManagementActivity activity;

    AddStaffClickListener(BusinessManagementActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity.context, PersonalManagerActivity.class));
    }
}
