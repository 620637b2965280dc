/*
 * Click handler that calls startSignature on the held ElectricVoucherActivity. The clicked view is
 * ignored.
 */
package com.chinaums.mpos;

import android.view.View;

import com.chinaums.mpos.activity.acquire.ElectricVoucherActivity;

public class ReloadVoucherListener implements View.OnClickListener {
    final ElectricVoucherActivity activity;

    public ReloadVoucherListener(ElectricVoucherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startSignature();
    }
}
