/*
 * Cancel action of the timeout dialog in VoucherOrderCallback.onTimeout. It reports a fixed
 * timeout message as resultInfo. For orderType 2 it adds result and pre-auth success, signature
 * fail and printStatus timeout, matching the bundle onTimeout builds for a finishing activity.
 */
package com.chinaums.mpos;

import android.os.Bundle;

import com.chinaums.mpos.activity.acquire.ElectricVoucherActivity;

class VoucherTimeoutTask implements Runnable {
    final VoucherOrderCallback callback;

    VoucherTimeoutTask(VoucherOrderCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        Bundle bundle = new Bundle();
        if(ElectricVoucherActivity.getTransactionInfo(callback.activity).orderType == 2) {
            bundle.putString("resultStatus", "success");
            bundle.putString("signatureStatus", "fail");
            bundle.putString("preAuthStatus", "success");
            bundle.putString("printStatus", "timeout");
        }
        bundle.putString("resultInfo", "网络连接超时");
        ElectricVoucherActivity.reportResultOf(callback.activity, bundle);
    }
}
