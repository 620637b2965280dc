/*
 * Handles the QR code request for UserScanActivity. Success stores the code URL and order id,
 * starts status polling by posting message 1 after 2000 ms, and shows the code. Failure either
 * switches to the scan layout or closes the screen.
 */
package com.ec2.yspay.activity;

import android.view.View;

import com.ec2.yspay.data.ResponseCallback;
import com.ec2.yspay.response.QrCodeResponse;

class QrCodeCallback implements ResponseCallback {

    final UserScanActivity activity;

    QrCodeCallback(UserScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        QrCodeResponse result = (QrCodeResponse) response;
        activity.qrCode = result.getCodeUrl();
        activity.orderId = result.getOrderId();
        // This first delayed message starts the loop: UserScanHandler answers it by calling
        // queryOrderStatus, and OrderQueryCallback schedules the next one.
        activity.handler.sendEmptyMessageDelayed(1, 2000);
        activity.showQrCode();
    }

    @Override
    public void onFailure(Object response) {
        QrCodeResponse result = (QrCodeResponse) response;
        // Code 8810013 with pay type 1003 shows the scan layout in place of the QR layout. Every
        // other failure shows a toast and closes the activity.
        if (result.getCode().equals("8810013") && activity.payType.getId() == 1003) {
            activity.scanLayout.setVisibility(View.VISIBLE);
            activity.qrCodeLayout.setVisibility(View.GONE);
        }
        else {
            activity.showToast("获取二维码信息失败：" + result.getMessage());
            activity.finish();
        }

    }

}
