package com.ec2.yspay.activity;

import com.ec2.yspay.net.ResponseCallback;
import com.ec2.yspay.net.response.SmsCodeResponse;

/**
 * 发送短信回调
 */
class SmsCodeCallback implements ResponseCallback {

    final ValidCodeActivity activity;

    SmsCodeCallback(ValidCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        SmsCodeResponse result = (SmsCodeResponse) response;
        activity.smsSerialNo = result.getSerialNo();
        activity.countDownTimer.start();
        activity.sendCodeButton.setEnabled(false);
    }

    @Override
    public void onFailure(Object response) {
        SmsCodeResponse result = (SmsCodeResponse) response;
        activity.showToast(result.getMessage());
        activity.sendCodeButton.setEnabled(true);
    }

}
