/*
 * Asks the server to reset a staff account's password by posting the account and its duty to the
 * resetPassToAdmin endpoint, then hands the parsed PassThroughResponse to the listener. setAccount
 * and setDuty must be called before running, because buildRequest reads the fields only when
 * doInBackground executes. The service field filled there is what onPostExecute reports.
 */
package com.ec2.yspay.request;

import android.content.Context;

import com.ec2.yspay.data.request.Param;
import com.ec2.yspay.data.request.Request;
import com.ec2.yspay.response.PassThroughResponse;

/**
 * 重置密码
 */
public class ResetPasswordTask2 extends BaseTask {

    private PassThroughResponse service;

    private String duty;
    private String account;

    public ResetPasswordTask2(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected Boolean doInBackground(String... arg0) {
        service = new PassThroughResponse();

        Param param = BaseTask.newCall(buildRequest()).execute();

        service.parse(param);

        return service.isSuccess();
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        if (null != listener) {
            if (result) {
                listener.onSuccess(service);
            } else {
                listener.onFailure(service);
            }
        }
    }

    private Request buildRequest() {
        Request reuqest = new Request("/app/account/resetPassToAdmin");

        // Both values go out exactly as set, with no encoding.
        reuqest.addParam("account", account);
        reuqest.addParam("duty", duty);

        return reuqest;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setDuty(String duty) {
        this.duty = duty;
    }

}
