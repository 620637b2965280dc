/*
 * Click handler for the voucher screen. It first dismisses whatever dialog DialogUtils is showing,
 * then finishes the ElectricVoucherActivity it holds.
 */
package com.chinaums.mpos;

import android.view.View;

import com.chinaums.mpos.activity.acquire.ElectricVoucherActivity;

public class CloseVoucherListener implements View.OnClickListener {
    final ElectricVoucherActivity activity;

    public CloseVoucherListener(ElectricVoucherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DialogUtils.dismissDialog();
        activity.finish();
    }
}
