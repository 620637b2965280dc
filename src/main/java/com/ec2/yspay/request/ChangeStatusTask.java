/*
 * Sends an account and a new status value to the account-status update endpoint and passes the
 * parsed PassThroughResponse to the listener. The caller sets account and status before running,
 * either directly or through the setPhone and setState aliases. buildRequest reads these fields
 * only when doInBackground runs. The service field links the two stages: it is filled in
 * doInBackground and reported in onPostExecute.
 */
package com.ec2.yspay.request;

import android.content.Context;

import com.ec2.yspay.data.request.Param;
import com.ec2.yspay.data.request.Request;
import com.ec2.yspay.response.PassThroughResponse;

/**
 * 修改员工账户状态
 */
public class ChangeStatusTask extends BaseTask {
    private String account;
    private String status;
    private PassThroughResponse service;

    public ChangeStatusTask(Context context) {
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
        Request reuqest = new Request("/app/account/updateAccountStatus");
        try {
            // Both params are sent unencoded, exactly as set.
            reuqest.addParam("account", account);
            reuqest.addParam("status", status);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return reuqest;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * setPhone and setState are aliases that write the account and status fields.
     */
    public void setPhone(String account) {
        setAccount(account);
    }

    public void setState(String status) {
        setStatus(status);
    }
}
