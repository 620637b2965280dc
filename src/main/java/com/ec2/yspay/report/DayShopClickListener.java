package com.ec2.yspay.report;

import android.content.Intent;
import android.view.View;

import com.ec2.yspay.activity.ShopListViewActivity;

class DayShopClickListener implements View.OnClickListener {

    final DayReportFragment F;

    DayShopClickListener(DayReportFragment warpper) {
        this.F = warpper;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(F.context, ShopListViewActivity.class);
        F.startActivityForResult(intent, 101);
    }

}
