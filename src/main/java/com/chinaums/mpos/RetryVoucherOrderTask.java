/*
 * Confirm action of the timeout dialog in VoucherOrderCallback.onTimeout. It makes the same query
 * as RetryOrderInquiryTask, calling queryOrder again for the current orderId.
 */
package com.chinaums.mpos;

import com.chinaums.mpos.activity.acquire.ElectricVoucherActivity;

class RetryVoucherOrderTask implements Runnable {
    final VoucherOrderCallback callback;

    RetryVoucherOrderTask(VoucherOrderCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.queryOrder(ElectricVoucherActivity.getTransactionInfo(callback.activity).orderId);
    }
}
