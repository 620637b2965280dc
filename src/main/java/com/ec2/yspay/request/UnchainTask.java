/*
 * Removes a merchant's phone binding by sending an account to the unchain endpoint, then reports
 * the parsed PassThroughResponse to the listener. setAccount must be called before the task runs,
 * because buildRequest reads the field only when doInBackground executes. onPostExecute reports
 * the response that doInBackground stored.
 */
package com.ec2.yspay.request;

import android.content.Context;

import com.ec2.yspay.data.request.Param;
import com.ec2.yspay.data.request.Request;
import com.ec2.yspay.response.PassThroughResponse;

/**
 * 商家消除手机绑定
 */
public class UnchainTask extends BaseTask {
    private String account;
    private PassThroughResponse service;

    public UnchainTask(Context context) {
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
        Request reuqest = new Request("/app/companys/unchain");
        try {
            // The account is sent unencoded; if setAccount was never called, the field is still
            // null here.
            reuqest.addParam("account", account);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return reuqest;
    }

    public void setAccount(String account) {
        this.account = account;
    }
}
