/*
 * Opens the company info screen from the business management screen when the attached view is
 * tapped, with no extras in the intent.
 */
package com.ec2.yspay;

import android.content.Intent;
import android.view.View;

class MerchantToCompanyClickListener implements View.OnClickListener {

    final BusinessManagementActivity activity;

    MerchantToCompanyClickListener(BusinessManagementActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.context, CompanyMainActivity.class);
        activity.startActivity(intent);
    }
}
