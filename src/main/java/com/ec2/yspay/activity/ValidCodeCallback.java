/*
 * Handles the SMS code check reply. Success calls the activity's onCodeVerified. Failure shows the
 * server message and leaves the screen open for another attempt.
 */
package com.ec2.yspay.activity;

import com.ec2.yspay.data.ResponseCallback;
import com.ec2.yspay.response.TokenResponse;

class ValidCodeCallback implements ResponseCallback {

    final ValidCodeActivity activity;

    ValidCodeCallback(ValidCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        activity.onCodeVerified();
    }

    @Override
    public void onFailure(Object response) {
        TokenResponse result = (TokenResponse) response;
        activity.showToast(result.getMessage());
    }

}
