/*
 * Dialog button handler that dismisses the dialog, cancels the current order and then closes
 * UserScanActivity.
 */
package com.ec2.yspay.activity;

import android.content.DialogInterface;

/**
 * 关闭对话框，取消订单后结束页面
 */
class ConfirmPayTypeListener implements DialogInterface.OnClickListener {

    final UserScanActivity activity;

    ConfirmPayTypeListener(UserScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        arg0.dismiss();

        // Pay type id 1002 passes true to cancelOrder and every other id passes false.
        // UserScanHandler makes the same choice for its message 10001.
        if (activity.payType.getId() == 1002) {
            activity.cancelOrder(true);
        }
        else {
            activity.cancelOrder(false);
        }

        activity.finish();
    }
}
