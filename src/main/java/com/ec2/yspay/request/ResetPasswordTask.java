/*
 * Resets an account's password by sending the account and the new password to
 * /app/account/resetPass. The reply is parsed into a PassThroughResponse whose success flag
 * decides whether the listener's onSuccess or onFailure receives it. Both values are fixed at
 * construction.
 */
package com.ec2.yspay.request;

import android.content.Context;

import com.ec2.yspay.data.request.Param;
import com.ec2.yspay.data.request.Request;
import com.ec2.yspay.response.PassThroughResponse;

public class ResetPasswordTask extends BaseTask {

    private String account;
    private String newPassword;
    private PassThroughResponse result;

    public ResetPasswordTask(Context context, String account, String newPassword) {
        super(context);
        this.context = context;
        this.account = account;
        this.newPassword = newPassword;
    }

    @Override
    protected Boolean executeInBackground(String... params) {
        Boolean ret = false;
        result = new PassThroughResponse();
        Param dataObj = client.execute(buildRequest()).getData();
        result.parse(dataObj);
        ret = result.isSuccess();
        return ret;
    }

    @Override
    protected void onRequestFinished(Boolean result) {
        super.onRequestFinished(result);
        if (this.listener != null) {
            if (result)
                this.listener.onSuccess(this.result);
            else
                this.listener.onFailure(this.result);
        }
    }

    private Request buildRequest() {
        Request request = new Request("/app/account/resetPass");
        request.addParam("account", account);
        // The key sent is new_pass; only this map key reaches the server, not the Java field name.
        request.addParam("new_pass", newPassword);

        return request;
    }

}
