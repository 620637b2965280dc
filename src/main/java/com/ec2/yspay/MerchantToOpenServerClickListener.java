/*
 * Opens the open-server screen from the business management screen when the attached view is
 * tapped, with no extras in the intent.
 */
package com.ec2.yspay;

import android.content.Intent;
import android.view.View;

import com.ec2.yspay.activity.OpenServerActivity;

class MerchantToOpenServerClickListener implements View.OnClickListener {

    final BusinessManagementActivity activity;

    MerchantToOpenServerClickListener(BusinessManagementActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.context, OpenServerActivity.class);
        activity.startActivity(intent);
    }
}
