/*
 * Click handler that closes the bill-printing screen by calling finish on the PrintBillActivity it
 * was built with.
 */
package com.chinaums.mpos;

import android.view.View;

import com.chinaums.mpos.activity.acquire.PrintBillActivity;

public class CloseBillListener implements View.OnClickListener {
    final PrintBillActivity activity;

    public CloseBillListener(PrintBillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
