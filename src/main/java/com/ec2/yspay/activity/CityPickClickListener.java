/*
 * Opens CityListActivity for a result with request code 101. The result handling in
 * CompanyEditActivity has to check that same code to read the chosen city.
 */
package com.ec2.yspay.activity;

import android.content.Intent;
import android.view.View;

import com.ec2.yspay.CityListActivity;

class CityPickClickListener implements View.OnClickListener {

    final CompanyEditActivity activity;

    CityPickClickListener(CompanyEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.context, CityListActivity.class);
        activity.startActivityForResult(intent, 101);
    }

}
