/*
 * Opens the shop list screen from the day report's shop row with request code 101;
 * DayReportFragment.onActivityResult checks that code before refreshing the name and data.
 */
package com.ec2.yspay.report;

import android.content.Intent;
import android.view.View;

import com.ec2.yspay.activity.ShopListViewActivity;

class DayShopClickListener implements View.OnClickListener {

    final DayReportFragment fragment;

    DayShopClickListener(DayReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.context, ShopListViewActivity.class);
        fragment.startActivityForResult(intent, 101);
    }

}
