/*
 * Starts the barcode CaptureActivity for a result with request code 101. It passes on the amount,
 * remark and pay type under the keys money, remark and payType.
 */
package com.ec2.yspay.activity;

import android.content.Intent;
import android.view.View;

import com.ec2.yspay.zxing.activity.CaptureActivity;

class OpenCaptureClickListener implements View.OnClickListener {

    final UserScanActivity activity;

    OpenCaptureClickListener(UserScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.context, CaptureActivity.class);
        intent.putExtra("money", activity.money);
        intent.putExtra("remark", activity.remark);
        // payType is passed with putExtra, so its type must be Serializable or Parcelable.
        intent.putExtra("payType", activity.payType);
        activity.startActivityForResult(intent, 101);
    }

}
