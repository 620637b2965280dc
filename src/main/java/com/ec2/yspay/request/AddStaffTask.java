/*
 * Sends a new staff member's details for a shop to the account-add endpoint and reports the
 * outcome to the listener. The constructor fixes every field and buildRequest turns them into
 * request params. doInBackground executes that request through BaseTask.newCall and parses the
 * reply into a PassThroughResponse. onPostExecute then passes that same response to onSuccess or
 * onFailure, depending on the parsed success flag.
 */
package com.ec2.yspay.request;

import android.content.Context;

import com.ec2.yspay.data.request.Param;
import com.ec2.yspay.data.request.Request;
import com.ec2.yspay.response.PassThroughResponse;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 添加商户员工资料
 */
public class AddStaffTask extends BaseTask {

    /**
     * Shared between the two stages: doInBackground creates and fills it, and onPostExecute reads
     * it, so it is only meaningful after doInBackground has run.
     */
    private PassThroughResponse service;

    private String shopCode;
    private String userName;
    private String account;
    private String duty;
    private String sendSms; //0为不发送短信；1为发送短信

    public AddStaffTask(Context context, String userName, String shopCode,
                        String account, String duty, boolean isSendSms) {
        super(context);
        mContext = context;
        this.userName = userName;
        this.shopCode = shopCode;
        this.account = account;
        this.duty = duty;
        // The boolean becomes the "1" or "0" text that the isSendSms param carries, so passing
        // true sends "1".
        if (isSendSms)
            this.sendSms = "1";
        else
            this.sendSms = "0";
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
        // With no listener set, the result is dropped without any callback.
        if (null != listener) {
            if (result) {
                listener.onSuccess(service);
            } else {
                listener.onFailure(service);
            }
        }
    }

    private Request buildRequest() {
        Request reuqest = new Request("/app/account/addAccount");

        reuqest.addParam("shopCode", shopCode);
        try {
            // Only userName is URL-encoded as UTF-8, so a name such as "Li Ming" is sent as
            // "Li+Ming". If encoding throws, the userName param is left out and the params after
            // it are still added.
            reuqest.addParam("userName", URLEncoder.encode(userName, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        reuqest.addParam("account", account);
        reuqest.addParam("duty", duty);
        reuqest.addParam("isSendSms", sendSms);

        return reuqest;
    }
}
