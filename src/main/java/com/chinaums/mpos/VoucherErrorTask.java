/*
 * Cancel action of the error dialog in VoucherOrderCallback.onError. It reports the server message
 * as resultInfo. For orderType 2 it also adds fixed status keys: print and signature fail, result
 * and pre-auth success. This is the same bundle onError builds when the activity is finishing.
 */
package com.chinaums.mpos;

import android.os.Bundle;

import com.chinaums.mpos.activity.acquire.ElectricVoucherActivity;

class VoucherErrorTask implements Runnable {
    final VoucherOrderCallback callback;
    private final String message;

    VoucherErrorTask(VoucherOrderCallback callback, String message) {
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void run() {
        Bundle bundle = new Bundle();
        if(ElectricVoucherActivity.getTransactionInfo(callback.activity).orderType == 2) {
            bundle.putString("printStatus", "fail");
            bundle.putString("signatureStatus", "fail");
            bundle.putString("resultStatus", "success");
            bundle.putString("preAuthStatus", "success");
        }
        bundle.putString("resultInfo", message);
        ElectricVoucherActivity.reportResultOf(callback.activity, bundle);
    }
}
