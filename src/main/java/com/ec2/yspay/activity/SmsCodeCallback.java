/*
 * Handles the send-SMS reply. Success stores the session id as smsSerialNo, starts the countdown
 * and keeps the button disabled. Failure shows the message and re-enables the button so another
 * code can be requested.
 */
package com.ec2.yspay.activity;

import com.ec2.yspay.data.ResponseCallback;
import com.ec2.yspay.response.SessionResponse;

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
        SessionResponse result = (SessionResponse) response;
        activity.smsSerialNo = result.getSessionId();
        activity.countDownTimer.start();
        activity.getCodeButton.setEnabled(false);
    }

    @Override
    public void onFailure(Object response) {
        SessionResponse result = (SessionResponse) response;
        activity.showToast(result.getMessage());
        activity.getCodeButton.setEnabled(true);
    }

}
